/*
 * Shared fixture for the stops tests. It builds the state of a signed-in user who owns and has
 * downloaded tour 101, then drives the app screen by screen. Navigation reads intents the app
 * started through Host.nextStarted and starts them with Host.start, one at a time. open and
 * awaitStarted discard any intents they skip. await pumps the Robolectric main looper until a
 * condition holds. start must run first, and setOnline swaps the shared Retrofit instance and
 * clears the sync singletons.
 */
package com.evvitra.guide.stops;

import android.app.Activity;

import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.AppContent;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;


/** A signed-in user who redeemed tour 101 on the server and has it downloaded, as the app records it. */
final class OwnedTour {

    /**
     * The tour every test here owns; openHighlight(main, tour, index) takes another id for tours
     * the user does not own.
     */
    static final int TOUR = 101;

    private OwnedTour() {
    }

    /** Signs up and redeems the tour on the server, starts the app, and lays out the downloaded tour. Returns MainActivity. */
    static Activity start() throws Exception {
        app.sync.LikeSync.instance = null; // a new process starts without it
        // FileProvider keeps its path strategies in a private static cache that outlives the test.
        // If the field is renamed, getDeclaredField throws NoSuchFieldException and start fails.
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear(); // nor with the file roots of an earlier app's folders
        // Signing up has to happen before launch, so that the app starts signed in.
        Host.signUp(5001);
        // As a sign-in leaves it: the main screen restores what the server holds for the user.
        Prefs.getPrefs().setNeedAutoRestore(true);
        // Every Android device has an id; the purchases call names it.
        android.provider.Settings.Secure.putString(Host.app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // launch starts the app; follow opens the activity it asked for, which start returns as
        // the main screen.
        Host.launch();
        Activity main = Host.follow();
        // download reads App.getAppContent and the tour inside it, so the test first waits for the
        // restore to supply the content, the tour and the purchase flag.
        await(() -> App.getAppContent() != null && App.getAppContent().getTour(TOUR) != null && Prefs.getPrefs().hasPurchase(TOUR));
        download();
        return main;
    }

    /** From the main screen: the tour menu, its highlights, the first category and its first highlight (Paia Fish Market). */
    static com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity openHighlight(Activity main) {
        return openHighlight(main, 0);
    }

    /** Like openHighlight(main), opening the category's highlight at the index. */
    static com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity openHighlight(Activity main, int index) {
        // Opens the owned tour's highlight at the index.
        return openHighlight(main, TOUR, index);
    }

    /** Like openHighlight(main, index), in the tour with the id. */
    static com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity openHighlight(Activity main, int tour, int index) {
        // This only asks for the tour menu; the open on the next line finds and starts it.
        com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity.start(main, tour, false);
        open(com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity.class).findViewById(com.evvitra.guide.maui.R.id.llViewHighlights).performClick();
        // Walks the highlights list and then the category list, in that order. The first row is
        // tapped in the first list and the row at the index in the second.
        for (Class<? extends Activity> list : List.of(com.evvitra.guide.ui.tour.tourhighlights.views.TourHighlightActivity.class,
                com.evvitra.guide.ui.tour.tourhighlights.views.TourCategoryActivity.class)) {
            androidx.recyclerview.widget.RecyclerView rows = open(list).findViewById(com.evvitra.guide.maui.R.id.recyclerView);
            // Rows exist only after layout. An index past the visible children makes getChildAt
            // return null and the click fail.
            layout(rows);
            rows.getChildAt(list == com.evvitra.guide.ui.tour.tourhighlights.views.TourCategoryActivity.class ? index : 0)
                    .findViewById(com.evvitra.guide.maui.R.id.viewItem).performClick();
        }
        // The highlight tap leaves the detail screen's intent queued; open starts it and returns
        // it.
        return open(com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity.class);
    }

    /** What DownloadService leaves after a tour download: the archive unzipped in the tours folder, the tour flagged and its model in the content. */
    static void download() throws IOException {
        // unzipTour returns the tour's model, which the next steps put into the app content.
        TourButton button = Host.unzipTour(TOUR);
        Prefs.getPrefs().setTourDownloaded(TOUR, true);
        AppContent content = App.getAppContent();
        content.getDrivingTab().updateTour(button);
        // Stores the updated content in Prefs, where the app reads it back.
        Prefs.getPrefs().setContent(content);
    }

    /**
     * Points the app's API client at a server that is not running (offline), or back at the
     * replacement server (online). The like, problem and checkpoint queues are made anew, as in a new process.
     */
    static void setOnline(boolean online) throws Exception {
        // Reflection on the helper's private static instance field, so later calls get the client
        // built below.
        java.lang.reflect.Field retrofit = com.evvitra.guide.data.network.RemoteServiceHelper.class.getDeclaredField("instance");
        retrofit.setAccessible(true);
        // The replacement server's base URL ends in '/', and the substring below drops that last
        // character.
        String url = Host.server().baseUrl();
        if (!online) {
            // Port 0 picks a free port. Stopping the server right away leaves a URL on which
            // nothing answers, which is how offline is simulated.
            stubs.server.Server gone = stubs.server.Server.start(0, java.nio.file.Paths.get("stubs/server/data.json"));
            url = gone.baseUrl();
            gone.stop();
        }
        retrofit.set(null, com.evvitra.guide.data.network.RemoteServiceHelper.getRetrofitInstance(Host.app(), url.substring(0, url.length() - 1)));
        // With these cleared, each queue's next getInstance builds it afresh against the new
        // client.
        app.sync.LikeSync.instance = null;
        app.sync.ProblemSubmitter.instance = null;
        app.sync.CheckpointSync.instance = null;
    }

    /** Opens the next screen of the given kind the app asked for (the tour menu also reopens the main screen for an owned tour). */
    static <T extends Activity> T open(Class<T> type) {
        // Each nextStarted call takes the next started intent; non-matching ones are dropped, and
        // null ends the loop.
        for (android.content.Intent next; (next = Host.nextStarted()) != null; ) {
            // The match is on the component's class name, so implicit intents such as a dial or
            // chooser never match.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return type.cast(Host.start(parceled(next)));
        }
        // Reached when the queue ran out before a screen of the type appeared.
        throw new AssertionError("the app did not open " + type.getSimpleName());
    }

    /** Waits for the app to ask for an activity with the action (skipping other requests, such as permission prompts). */
    static android.content.Intent awaitStarted(String action) throws InterruptedException {
        // The array lets the lambda hand the found intent back out.
        android.content.Intent[] found = new android.content.Intent[1];
        await(() -> {
            // Reading stops once a match is found, so intents started after it stay queued for
            // later calls.
            for (android.content.Intent next; found[0] == null && (next = Host.nextStarted()) != null; ) {
                if (action.equals(next.getAction())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent as the opened screen gets it on Android: its extras are copies, passed through a Parcel. */
    static android.content.Intent parceled(android.content.Intent intent) {
        // Parcels are pooled, so the finally block returns this one even if reading fails.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start so that createFromParcel reads what was just written.
            parcel.setDataPosition(0);
            return android.content.Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Measures and lays out a list as a screen would, so its rows exist. */
    static void layout(android.view.View view) {
        // Exact 1080 by 1920 specs give the view a full screen's size whatever its layout params
        // say.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // Runs work the layout posted, such as adapter updates, so the rows are bound.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 passes of 50 ms sleep give the 10 s limit; looper time adds to it.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // time passes for delayed posts too
            // The condition is checked after each pass, so an always-true condition returns after
            // exactly one pass.
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // The failure message lists the server's requests, to show what the app did send.
        throw new AssertionError("timed out; requests: " + Host.server().requests());
    }
}
