/*
 * Keeps a position-to-fragment map of the pages a FragmentStatePagerAdapter currently has alive.
 * Each instantiateItem records the fragment and each destroyItem drops it, so the public fragments
 * array holds only pages that exist now.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.base.AppFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter that keeps its instantiated fragments in a SparseArray until they are destroyed
 */
public abstract class CachedFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public final SparseArray<AppFragment> fragments = new SparseArray<>();

    public CachedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Casts to AppFragment, so a subclass's getItem must return an AppFragment or this throws
        // ClassCastException.
        AppFragment fragment = (AppFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
