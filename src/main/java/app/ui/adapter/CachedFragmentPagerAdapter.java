package app.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.base.AppFragment;

import u.l.c.E_2;

/**
 * Pager adapter that keeps its instantiated fragments in a SparseArray until they are destroyed
 */
public abstract class CachedFragmentPagerAdapter extends E_2 {

    public final SparseArray<AppFragment> fragments = new SparseArray<>();

    public CachedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void a(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the entry first so the map only holds fragments that have not been destroyed.
        fragments.remove(position);
        super.a(container, position, object);
    }

    @NonNull
    @Override
    public Object f(@NonNull ViewGroup container, int position) {
        AppFragment fragment = (AppFragment) super.f(container, position);
        // Re-putting a position overwrites the earlier entry, so each position holds at most one
        // fragment.
        fragments.put(position, fragment);
        return fragment;
    }
}
