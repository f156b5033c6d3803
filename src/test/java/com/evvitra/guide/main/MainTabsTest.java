/*
 * Drives Main through its bottom navigation and the screens it opens, and checks what the synced
 * test content puts on each tab. Each test starts from MainScreens.openMain and uses Host to
 * follow the activities the app starts or to inspect their intents.
 */
package com.evvitra.guide.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.evvitra.guide.Host;
import com.evvitra.guide.activity.WelveNixActivity;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.home.views.HomeFragment;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;
import com.evvitra.guide.ui.welvenix.views.OtherIslandsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Main's five tabs, filled from the content the app synced at start. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsShowSyncedContentAndHomeTourOpensItsMenu() {
        MainActivity main = MainScreens.openMain();
        // These are parallel arrays: shows[i] is the text that the tab tabs[i] must display.
        int[] tabs = {R.id.menu_explore, R.id.menu_my_stuff, R.id.menu_other_islands, R.id.menu_support, R.id.menu_tours};
        String[] shows = {"Start here", "Aloha, Kai!", "Oahu", "Customer support", "Road to Hana"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The test expects each tab one pager page after its menu position, with menu_tours
            // wrapping to page 0: i=0 gives page 1, and i=4 gives page 0.
            int page = (i + 1) % 5;
            // The ternary maps page back to i (page 0 to 4, page p to p-1), so the text checked is
            // the clicked tab's own. The loop ends on page 0, Home.
            MainScreens.waitUntil(() -> main.viewPager.getCurrentItem() == page && main.currentFragment() != null
                    && MainScreens.find(main.currentFragment().getView(), shows[page == 0 ? 4 : page - 1]) != null);
        }

        HomeFragment home = (HomeFragment) main.currentFragment();
        // The loop leaves Home current, which the cast above relies on.
        View title = MainScreens.find(home.toursRecyclerView, "Haleakala Summit");
        // The click goes to the row that holds the title, found by walking up from the title view.
        MainScreens.rowOf(title, home.toursRecyclerView).performClick();
        Intent next = Host.nextStarted();
        assertEquals(TourMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("com.evvitra.guide.extra.tour.id", 0));
    }

    @Test
    public void mainStartedForATourOpensThatToursMenu() {
        MainActivity main = MainScreens.openMain();
        // Drains the intents started while Main opened, so nextStarted below returns the one from
        // startMain's flow.
        while (Host.nextStarted() != null) { }
        // As BaseActivity2.openTour starts it for a redeemed tour.
        MainActivity.startMain(main, true, false, 102);
        // Follows into the new Main, whose start then opens the tour menu.
        Host.follow();
        Intent next = Host.nextStarted();
        assertNotNull(next);
        assertEquals(TourMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("com.evvitra.guide.extra.tour.id", 0));
    }

    @Test
    public void otherIslandsListsTheOtherAppsAndOpensOne() {
        MainActivity main = MainScreens.openMain();
        main.findViewById(R.id.menu_other_islands).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = ((OtherIslandsFragment) main.currentFragment()).listView;
        View row = MainScreens.rowOf(MainScreens.find(list, "Oahu"), list);
        // performItemClick needs the adapter position: the first visible position plus the row's
        // index among the list's children.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);

        // Picking Oahu opens a WelveNixActivity for that island, and its open button starts a view
        // intent for the app's store page.
        WelveNixActivity island = (WelveNixActivity) Host.follow();
        island.findViewById(R.id.btnOpenApp).performClick();
        Intent store = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.evvitra.guide.oahu"), store.getData());
    }
}
