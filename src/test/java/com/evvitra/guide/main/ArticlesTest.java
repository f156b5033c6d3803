/*
 * Robolectric tests of the article screens: browsing a category and a subcategory on the search
 * screen, text search with paging and with no results, cards on the Tours and Explore tabs, and
 * bookmarking an article for offline reading. The tests find views by their visible text through
 * MainScreens, wait with MainScreens.waitUntil for content the stub server sends, and read started
 * intents through Host to see which article opened. The titles, counts and ids in the assertions
 * are what the stub server serves.
 */
package com.evvitra.guide.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.ui.articlesearch.views.ArticleSearchActivity;
import com.evvitra.guide.ui.dalteno.views.HandPickedActivity;
import com.evvitra.guide.ui.home.views.HomeFragment;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.webarticle.views.WebArticleActivity;
import com.evvitra.guide.view.ArticleSection;

import app.explore.adapter.ArticleListAdapter;
import app.explore.view.MyStuffFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

/** Finding articles: by category and subcategory, and by text, from the Explore tab's search. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    private static ArticleSearchActivity openSearch() {
        MainActivity main = MainScreens.openMain();
        // The Explore tab's fragment and its search bar appear later; tapping the bar starts the
        // search activity, which Host.follow() returns.
        main.findViewById(R.id.menu_explore).performClick();
        MainScreens.waitUntil(() -> main.currentFragment() != null && main.currentFragment().getView() != null
                && main.currentFragment().getView().findViewById(R.id.llSearchView) != null);
        main.currentFragment().getView().findViewById(R.id.llSearchView).performClick();
        return (ArticleSearchActivity) Host.follow();
    }

    /** From the search screen to the list of Plan your trip's Safety articles. */
    private static ArticleSearchActivity openSafetyList() {
        ArticleSearchActivity search = openSearch();
        View screen = search.getWindow().getDecorView();
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Plan your trip") != null);
        ((View) MainScreens.find(screen, "Plan your trip").getParent()).performClick();
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Safety") != null);
        View safety = MainScreens.find(screen, "Safety");
        // rowOf finds the subcategory's row in rvSubCategory so the click reaches the row.
        MainScreens.rowOf(safety, (ViewGroup) search.findViewById(R.id.rvSubCategory)).performClick();

        // The list is ready once one of its titles appears.
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Ocean safety") != null);
        return search;
    }

    @Test
    public void articlesOfASubcategory() {
        ArticleSearchActivity search = openSafetyList();
        // Safety holds two articles in the served data.
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.rvBookmarkArticle)).getAdapter().getItemCount());
    }

    /** Taps the first card of the article section titled groupTitle, once the screen shows it. */
    private static void tapFirstCard(MainActivity main, String groupTitle) {
        MainScreens.waitUntil(() -> main.currentFragment() != null && main.currentFragment().getView() != null
                && MainScreens.find(main.currentFragment().getView(), groupTitle) != null);
        View section = MainScreens.find(main.currentFragment().getView(), groupTitle);
        // Climbs the parents from the title up to the ArticleSection that contains it, then taps
        // the first laid-out card in its rvArticles list; the section must have at least one card.
        while (!(section instanceof ArticleSection)) {
            section = (View) section.getParent();
        }
        ((RecyclerView) section.findViewById(R.id.rvArticles)).getChildAt(0).performClick();
    }

    private static int openedArticle() {
        // Reads the next started intent, checks that it targets WebArticleActivity, and returns
        // the id of the article item passed as a serializable extra.
        Intent open = Host.nextStarted();
        assertEquals(WebArticleActivity.class.getName(), open.getComponent().getClassName());
        return ((ExploreTabArticleGroupItem) open.getSerializableExtra("com.evvitra.guide.extra.exploreTab.ArticleGroupItem")).getId();
    }

    @Test
    public void cardsOpenTheirArticleAndAHandPickedCardItsHighlights() {
        MainActivity main = MainScreens.openMain();
        // HomeFragment on the Tours tab also has a Start here section, and its first card opens
        // article 7001, as the one on Explore does.
        main.findViewById(R.id.menu_tours).performClick();
        MainScreens.waitUntil(() -> main.currentFragment() instanceof HomeFragment);
        tapFirstCard(main, "Start here");
        assertEquals(7001, openedArticle());

        main.findViewById(R.id.menu_explore).performClick();
        tapFirstCard(main, "Start here");
        assertEquals(7001, openedArticle());
        ((RecyclerView) main.currentFragment().getView().findViewById(R.id.rvArticleGroups)).scrollToPosition(2);
        // The groups list was scrolled to position 2 beforehand so the Hand picked section is laid
        // out when its title is searched for.
        tapFirstCard(main, "Hand picked");
        // A hand-picked card opens HandPickedActivity instead of an article.
        HandPickedActivity handPicked = (HandPickedActivity) Host.follow();
        View screen = handPicked.getWindow().getDecorView();
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Paia Fish Market") != null);
        assertEquals("Places to eat along the way.", ((TextView) handPicked.findViewById(R.id.tvSubTitle)).getText().toString());
    }

    /** Types the words in the search box and sends them, as the keyboard's search key does. */
    static void search(ArticleSearchActivity search, String words) {
        EditText text = search.findViewById(R.id.etSearchText);
        text.setText(words);
        // onEditorAction with the search action runs the same listener as the keyboard's search
        // key.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchByTextAndNothingFound() {
        ArticleSearchActivity search = openSearch();
        View screen = search.getWindow().getDecorView();
        search(search, "shave ice");
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Shave ice guide") != null);
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rvBookmarkArticle)).getAdapter().getItemCount());

        search(search, "volcano surfing");
        // With no results the empty view shows, and the earlier result is gone from the screen.
        MainScreens.waitUntil(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertNull(MainScreens.find(screen, "Shave ice guide"));
    }

    @Test
    public void aSearchTypedIntoAnOpenListPagesItsOwnResults() {
        ArticleSearchActivity search = openSafetyList();
        View screen = search.getWindow().getDecorView();

        // "in" is in six articles: a page of five, then one
        search(search, "in");
        RecyclerView list = search.findViewById(R.id.rvBookmarkArticle);
        // Once the first page has arrived, scrolling to the last item makes the adapter load the
        // next page.
        MainScreens.waitUntil(() -> list.getAdapter().getItemCount() >= 5);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ArticleListAdapter results = (ArticleListAdapter) list.getAdapter();
        // Done when all six articles are in and the loader row is gone.
        MainScreens.waitUntil(() -> results.getItemCount() == 6 && !results.hasLoader);
        // The sixth article is the only one on the second page.
        assertEquals("Maui podcast: plate lunch", results.articles.get(5).getTitle());

        // A new search replaces both pages with its own single result.
        search(search, "shave ice");
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Shave ice guide") != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void bookmarkedArticleIsSavedReadOfflineAndListedUnderBookmarks() {
        ArticleSearchActivity search = openSearch();
        View screen = search.getWindow().getDecorView();
        search(search, "shave ice");
        MainScreens.waitUntil(() -> MainScreens.find(screen, "Shave ice guide") != null);
        RecyclerView list = search.findViewById(R.id.rvBookmarkArticle);
        // Tapping the result starts the article; the intent is kept so the same article can be
        // opened twice, and the first copy's bookmark saves it.
        MainScreens.rowOf(MainScreens.find(screen, "Shave ice guide"), list).performClick();
        Intent open = Host.nextStarted();
        Host.start(open).findViewById(R.id.llBookmark).performClick();
        // Saved under files/WebArticles, with the article id 7007 as the file name.
        File saved = new File(new File(Host.app().getFilesDir(), "WebArticles"), "7007");
        MainScreens.waitUntil(saved::exists);

        // The second open gets its page through loadDataWithBaseURL, whose data holds the article
        // text and whose encoding is UTF-8.
        WebArticleActivity again = (WebArticleActivity) Host.start(open);
        WebView page = again.findViewById(R.id.webView);
        MainScreens.waitUntil(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Shave ice"));
        assertEquals("UTF-8", Shadows.shadowOf(page).getLastLoadDataWithBaseURL().encoding);

        // After a relaunch the main screen opens on My Stuff, and its Articles entry lists the
        // bookmarked article.
        Host.launch();
        MainActivity main = (MainActivity) Host.follow();
        MainScreens.waitUntil(() -> main.currentFragment() instanceof MyStuffFragment);
        View myStuff = main.currentFragment().getView();
        ((View) MainScreens.find(myStuff, "Articles").getParent()).performClick();
        MainScreens.waitUntil(() -> MainScreens.find(myStuff, "Shave ice guide") != null);
    }
}
