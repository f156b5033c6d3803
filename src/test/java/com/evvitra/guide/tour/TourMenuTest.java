/*
 * Checks the entries on a tour's screen: before each test a new account is signed in and Road to
 * Hana is opened from Home. Each test taps an entry and then takes the next started activity or
 * intent from Host to inspect. text, layOut and the type-based find are small view helpers used
 * only here and by reference from other tests.
 */
package com.evvitra.guide.tour;

import static com.evvitra.guide.tour.TourScreens.openTourFromHome;
import static com.evvitra.guide.tour.TourScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.gallery.views.GalleryActivity;
import com.evvitra.guide.ui.tour.review.views.ReviewActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;
import com.evvitra.guide.ui.tour.tourqa.views.AboutTourActivity;
import com.evvitra.guide.ui.webview.views.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A tour's screen, opened from Home: its details, reviews, FAQ, gallery and questions. */
@RunWith(RobolectricTestRunner.class)
public class TourMenuTest {

    private TourMenuActivity menu;

    @Before
    public void openRoadToHana() {
        TourScreens.signedInWithPlayStore("menu" + System.nanoTime() + "@example.com");
        menu = openTourFromHome("Road to Hana");
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * activity lacks it.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailsAndAllReviews() {
        assertEquals("Road to Hana", text(menu, R.id.tourTitle));
        assertEquals("Drive the winding Hana Highway past waterfalls and black sand beaches.", text(menu, R.id.tourDescription));
        assertEquals(View.VISIBLE, menu.appReviewSection.getVisibility());
        menu.findViewById(R.id.llAllReviews).performClick();
        // Host.follow returns the activity that the click started.
        Activity reviews = Host.follow();
        assertTrue(reviews instanceof ReviewActivity);
        settle();
        // Takes the first RecyclerView found depth-first in the review screen's window.
        RecyclerView list = find(reviews.getWindow().getDecorView(), RecyclerView.class);
        // At least ten rows are required, and more also pass.
        assertTrue(list.getAdapter().getItemCount() >= 10);
    }

    @Test
    public void aboutAndFaqOpensAnItemsPage() {
        menu.findViewById(R.id.llFAQ).performClick();
        AboutTourActivity about = (AboutTourActivity) Host.follow();
        settle();
        // A RecyclerView only creates its rows during layout, so without this the text search
        // below would find nothing.
        layOut(about.recyclerView);
        // find returns the TextView itself. The loop climbs to the list's direct child, the row
        // that takes the click, and throws a NullPointerException if "History" was not found.
        View row = TourScreens.find(about.recyclerView, "History");
        while (row.getParent() != about.recyclerView) row = (View) row.getParent();
        row.performClick();
        WebViewActivity page = (WebViewActivity) Host.follow();
        // The page's HTML goes through loadDataWithBaseURL, so the shadow's last call holds the
        // body checked here.
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("The Hana Highway opened in 1926."));
    }

    @Test
    public void asksAQuestionByEmail() {
        menu.findViewById(R.id.llAskQues).performClick();
        // The mail composer is outside the app, so the started intent is checked rather than
        // followed.
        Intent mail = Host.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The subject is "Feedback: " followed by the tour's title.
        assertEquals("Feedback: Road to Hana", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void tappingAPreviewImageOpensTheGallery() {
        ViewGroup gallery = menu.findViewById(R.id.galleryContainer);
        // Clicks the first ImageView found depth-first in the preview container.
        find(gallery, ImageView.class).performClick();
        GalleryActivity shown = (GalleryActivity) Host.follow();
        settle();
        // The gallery for this tour must page through exactly two images.
        assertEquals(2, shown.viewPager.getAdapter().getCount());
    }

    /**
     * Width is exactly 1080 px, and height may be up to 20000 px so a long list lays out rows far
     * down; with rows of 200 px, that is room for 100.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 20000);
    }

    /**
     * Checks the root itself first, then children depth-first in order. Returns the first match,
     * or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
