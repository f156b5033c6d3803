/*
 * Checks the review screens against the test server's reviews. The first test opens the full list
 * from Home's review section and loads the next page by scrolling. The second saves a review
 * response in Prefs before Main opens, so Home's cards show a chosen review.
 */
package com.evvitra.guide.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppReview;
import com.evvitra.guide.net.responses.ReviewResponse;
import com.evvitra.guide.ui.home.views.HomeFragment;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's reviews, from Home's review section to the full list. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

    @Test
    public void allReviewsListsTheServersReviews() {
        MainActivity main = MainScreens.openMain();
        main.findViewById(R.id.menu_tours).performClick();
        // Clicking menu_tours selects Home. Waiting for the fragment type avoids casting before
        // the pager has switched.
        MainScreens.waitUntil(() -> main.currentFragment() instanceof HomeFragment);
        HomeFragment home = (HomeFragment) main.currentFragment();
        home.appReviewSection.findViewById(R.id.llAllReviews).performClick();

        Activity reviews = Host.follow();
        View screen = reviews.getWindow().getDecorView();
        // Once this text is shown, the first page is on screen, so the totals and counts below can
        // be read.
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Tell your friends.") != null);
        assertEquals("4.3", ((TextView) reviews.findViewById(R.id.tvTotalRate)).getText().toString());
        assertNotNull(MainScreens.find(screen, "12 reviews"));
        // the first page of ten, then the row that loads the next page
        RecyclerView list = reviews.findViewById(R.id.rvAppReview);
        // 11 is the 10 reviews plus one loading row.
        assertEquals(11, list.getAdapter().getItemCount());

        // scrolled to the end, the list loads the last two
        androidx.core.widget.NestedScrollView scroll = reviews.findViewById(R.id.nestedScroll);
        // Until the content is taller than the scroll view there is nothing to scroll, and
        // scrollTo would stay at 0.
        MainScreens.waitUntil(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        // NestedScrollView clamps the target to its largest offset, so this reaches the end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        MainScreens.waitUntil(() -> MainScreens.find(screen, "hanadriver") != null);
        // 12 means the last two reviews were added and the loading row removed, matching the 12
        // reviews in the header.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aShortReviewWithAReplyShowsReadMoreOnHome() throws Exception {
        // The reviews the last sync kept, the newest a short one the developer answered.
        ReviewResponse kept = new Gson().fromJson(Host.call("POST", "app/1/reviews", "{\"limit\":10,\"page\":1}", null), ReviewResponse.class);
        // Inserted at index 0 so it is the first, newest review; developerComment gives it the
        // reply.
        kept.getReviews().add(0, new Gson().fromJson("{\"id\":950,\"title\":\"Fun\",\"rating\":5,\"username\":\"keiki\","
                + "\"message\":\"Great!\",\"date\":1691000000,\"developerComment\":\"Mahalo!\"}", AppReview.class));
        // Stamps the response with the current time, as if it had just been updated.
        kept.setUpdatedReviewTime(System.currentTimeMillis());
        Prefs.getPrefs().saveReviewResponse(kept);

        MainActivity main = MainScreens.openMain();
        main.findViewById(R.id.menu_tours).performClick();
        MainScreens.waitUntil(() -> main.currentFragment() instanceof HomeFragment);
        RecyclerView cards = ((HomeFragment) main.currentFragment()).appReviewSection.rvReviews;
        // Cards may bind after the fragment shows, so the test waits for the name.
        MainScreens.waitUntil(() -> MainScreens.find(cards, "keiki") != null);
        TextView text = MainScreens.rowOf(MainScreens.find(cards, "keiki"), cards).findViewById(R.id.tvReviewDesc);
        String shown = text.getText().toString();
        // The message text and Read more share one TextView. The assertion message shows the
        // actual text on failure.
        assertTrue(shown, shown.startsWith("Great!") && shown.endsWith("Read more"));
    }
}
