/*
 * Opening Main through MainScreens starts a content sync whose results (app content, reviews and
 * problem types) each test first waits for by polling. Two tests then call the sync callbacks
 * directly with hand-built Retrofit responses, checking how a server error and a repeated answer
 * are stored. Problem types are read back through the ProblemTypeStore's database helper, and
 * content requests are counted from the server's request log.
 */
package com.evvitra.guide.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.db.ReportProblemType;
import com.evvitra.guide.model.reportproblem.ReportProblemTypeItem;

import app.sync.AppContentCallback;
import app.sync.ProblemTypeCallback;
import app.sync.ProblemTypeStore;
import app.sync.SyncManager;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The content sync the app runs when Main opens, and what it stores. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void syncStoresContentReviewsAndProblemTypes() throws Exception {
        MainScreens.openMain();
        // All three results are awaited together because each assertion below reads a different
        // one of them.
        MainScreens.waitUntil(() -> Prefs.getPrefs().getReviewResponse() != null && ProblemTypeStore.instance != null
                && problemTypes().size() == 4);
        assertEquals("Road to Hana", App.getAppContent().getDrivingTab().getTourButtons().get(0).getTitle());
        assertEquals(10, Prefs.getPrefs().getReviewResponse().getReviews().size());
        assertEquals("Wrong directions", problemTypes().get(1).getTitle());
    }

    @Test
    public void failedContentCallKeepsStoredContentAndRepeatedTypesAreNotDuplicated() throws Exception {
        MainScreens.openMain();
        MainScreens.waitUntil(() -> ProblemTypeStore.instance != null && problemTypes().size() == 4);
        long stored = App.getAppContent().getUpdateTime();

        // A null call with a 500 response: the test expects the failure flag to be set while the
        // stored content keeps its update time and its three tour buttons.
        new AppContentCallback(SyncManager.getInstance()).onResponse(null,
                Response.error(500, ResponseBody.create(MediaType.parse("application/json"), "{}")));
        assertTrue(SyncManager.hadFailure);
        assertEquals(stored, App.getAppContent().getUpdateTime());
        assertEquals(3, App.getAppContent().getDrivingTab().getTourButtons().size());

        // a later sync answering the same types updates the stored rows instead of adding new ones
        ReportProblemTypeItem same = new ReportProblemTypeItem();
        same.setId(2);
        same.setTitle("Wrong directions");
        // The single item repeats type 2 with its stored title; wrapping List.of in an ArrayList
        // hands the callback a modifiable list.
        new ProblemTypeCallback(SyncManager.getInstance()).onResponse(null, Response.success(new ArrayList<>(List.of(same))));
        assertEquals(4, problemTypes().size());
    }

    @Test
    public void aSyncStartedWhileTheContentRequestIsOnItsWaySendsNoSecondOne() throws Exception {
        // Taken before Main opens, so the expected total is this baseline plus one request from
        // opening Main and one from the retry, with none from the beginSync below.
        long before = contentRequests();
        com.evvitra.guide.ui.main.views.MainActivity main = MainScreens.openMain();
        // Waiting until the first request is answered makes the retry send a request of its own.
        MainScreens.waitUntil(() -> Prefs.getPrefs().getReviewResponse() != null && !SyncManager.requestPending);
        main.retryUpdateContent.performClick();
        SyncManager.beginSync(); // as Main does when it opens
        MainScreens.waitUntil(() -> !SyncManager.requestPending);
        assertEquals(before + 2, contentRequests());
    }

    private static long contentRequests() {
        return com.evvitra.guide.Host.server().requests().stream().filter(r -> r.startsWith("POST ") && r.contains("/content/update/")).count();
    }

    private static List<ReportProblemType> problemTypes() {
        try {
            // The checked SQLException becomes an AssertionError so this helper can be called
            // inside waitUntil lambdas.
            return ProblemTypeStore.instance.dbHelper.getDao(ReportProblemType.class).queryForAll();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}
