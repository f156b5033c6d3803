/*
 * Keeps a position-to-fragment map of the pages a FragmentPagerAdapter currently has attached.
 * Entries are recorded in instantiateItem and dropped in destroyItem, so getFragment can hand out
 * the live fragment for a position.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter that keeps the fragments it instantiates in a SparseArray, by position
 */
public abstract class SparseFragmentPagerAdapter extends FragmentPagerAdapter {

    public SparseArray<Fragment> fragments = new SparseArray<>();

    public SparseFragmentPagerAdapter(FragmentManager fm) {
        // The second argument 1 is passed through to FragmentPagerAdapter unchanged.
        super(fm, 1);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before the superclass call, so the map never lists a page the pager has let go.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getFragment(int position) {
        // SparseArray.get returns null for a position that has not been instantiated or has since
        // been destroyed.
        return fragments.get(position);
    }
}
