/*
 * Drives the highlights flow of the owned tour. From the tour menu it opens the highlights list
 * and checks the row count. It filters the list with a search term and then clears it. It opens
 * the first category and its first highlight, bookmarks it, and looks for the shown title among
 * the bookmarks in Prefs.
 */
package com.evvitra.guide.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.ui.tour.tourhighlights.views.TourCategoryActivity;
import com.evvitra.guide.ui.tour.tourhighlights.views.TourHighlightActivity;
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse a downloaded tour's highlights by category, search them and bookmark one. */
@RunWith(RobolectricTestRunner.class)
public class TourHighlightsTest {

    @Test
    public void browseSearchAndBookmarkHighlight() throws Exception {
        Activity main = OwnedTour.start();
        TourMenuActivity.start(main, OwnedTour.TOUR, false);
        // follow starts the tour menu the app asked for, so its views can be clicked.
        Host.follow().findViewById(R.id.llViewHighlights).performClick();
        Activity highlights = OwnedTour.open(TourHighlightActivity.class);
        RecyclerView list = highlights.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount()); // two categories and the spacer row
        ((EditText) highlights.findViewById(R.id.searchText)).setText("fish");
        // The filter applies asynchronously, so the test waits for the count to drop from 3 to 2:
        // one matching row plus the spacer.
        OwnedTour.await(() -> list.getAdapter().getItemCount() == 2);
        // Lays out the list again so that child 0 is the filtered row.
        OwnedTour.layout(list);
        assertEquals("Paia Fish Market", ((TextView) list.getChildAt(0).findViewById(R.id.categoryTitle)).getText().toString());
        ((EditText) highlights.findViewById(R.id.searchText)).setText("");
        // Clearing the search restores the full list of 3.
        OwnedTour.await(() -> list.getAdapter().getItemCount() == 3);
        OwnedTour.layout(list);
        // Row 0 is the first category.
        list.getChildAt(0).findViewById(R.id.viewItem).performClick();
        Activity category = OwnedTour.open(TourCategoryActivity.class);
        RecyclerView items = category.findViewById(R.id.recyclerView);
        OwnedTour.layout(items);
        assertEquals(3, items.getAdapter().getItemCount()); // the category's two highlights and the spacer row
        items.getChildAt(0).findViewById(R.id.viewItem).performClick();
        Activity location = OwnedTour.open(TourLocationActivity.class);
        // The bookmarks are read right after the click with no looper pass, so the bookmark must
        // be saved synchronously.
        location.findViewById(R.id.llBookmark).performClick();
        boolean found = false;
        // Matched by the title the screen shows, not by an id.
        for (TourHighlightItem h : Prefs.getPrefs().getBookmarkHighlights()) found |= h.getTitle().equals(((TextView) location.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(found);
    }
}
