package app.main;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.main.views.MainActivity;

/**
 * Bottom navigation listener of the main screen: shows the pager page of the chosen tab (in
 * MainPagerAdapter's order); choosing the tab already shown scrolls it to the top.
 */
public final class MainNavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        int position;
        if (id == R.id.menu_tours) {
            position = 0;
        } else if (id == R.id.menu_explore) {
            position = 1;
        } else if (id == R.id.menu_my_stuff) {
            position = 2;
        } else if (id == R.id.menu_other_islands) {
            position = 3;
        } else if (id == R.id.menu_support) {
            position = 4;
        } else {
            return false;
        }
        activity.selectedTab = position;
        if (activity.viewPager.getCurrentItem() == position) {
            activity.scrollCurrentTabToTop();
        } else {
            activity.viewPager.setCurrentItem(position, false);
        }
        return true;
    }
}
