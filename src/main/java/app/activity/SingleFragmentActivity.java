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
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is built over the support fragment manager and adds the fragment into
        // R.id.container.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = createFragment();
        // This runs only on the first onCreate; after a restore the fragment manager brings back
        // the saved fragment in the container.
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
