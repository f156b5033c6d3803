package app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity2;

import com.evvitra.guide.maui.R;

/**
 * Activity that shows the fragment from {@link #createFragment()} in its container.
 */
public abstract class SingleFragmentActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is built over the support fragment manager and adds the fragment into
        // R.id.container.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = createFragment();
        // This runs on every onCreate, so after a restore a new fragment is added into the
        // container again.
        fragmentTransaction
                .replace(R.id.container, fragment, null)
                .commit();
    }

    public abstract Fragment createFragment();

    @Override
    public Object createPresenter() {
        // Subclasses get no presenter unless they override this method.
        return null;
    }
}
