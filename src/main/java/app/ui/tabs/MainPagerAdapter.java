/*
 * Supplies the main screen's five tabs, pairing each position with a title string and a fragment:
 * home, explore, my tours, other islands and support. getCount, getPageTitle and getItem must
 * agree on the same positions, 0 to 4. finishUpdate is wrapped so that null pointer and illegal
 * state exceptions from the superclass are reported to Crashlytics instead of crashing the app.
 */
package app.ui.tabs;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.home.views.HomeFragment;
import com.evvitra.guide.ui.welvenix.views.OtherIslandsFragment;

import app.explore.view.MyStuffFragment;
import app.support.view.SupportFragment;
import app.ui.explore2.ExploreFragment;
import app.ui.adapter.SparseFragmentPagerAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MainPagerAdapter extends SparseFragmentPagerAdapter {
    /**
     * This context is used only to resolve tab titles from string resources.
     */
    public final Context context;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Null pointer and illegal state exceptions from the superclass are recorded as non-fatal
     * Crashlytics reports and swallowed, so the UI keeps running. Any other exception still
     * propagates to the caller.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();

        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            crashReporter.recordException(nullPointerException);
        } catch (IllegalStateException illegalStateException) {
            crashReporter.recordException(illegalStateException);
        }
    }

    @Override
    public int getCount() {
        // This must match the cases in getPageTitle and getItem, so adding a tab means changing
        // all three methods.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.island_name);
            case 1:
                return context.getString(R.string.explore);
            case 2:
                return context.getString(R.string.tab_my_tours);
            case 3:
                return context.getString(R.string.other_islands_tab);
            case 4:
                return context.getString(R.string.tour_guide_tab);
            default:
                // Positions outside 0 to 4 get no title.
                return null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment instance for the given position.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ExploreFragment();
            case 2:
                return new MyStuffFragment();
            case 3:
                return new OtherIslandsFragment();
            case 4:
                return new SupportFragment();
            default:
                // An out-of-range position yields an empty placeholder fragment rather than null.
                return new Fragment();
        }
    }
}
