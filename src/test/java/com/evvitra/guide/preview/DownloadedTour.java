/*
 * Sets up a user with a downloaded tour and walks the app from the home screen to the tour menu,
 * preview, tutorial and services. start must run first: it sets TOUR, which row, download and the
 * waits read, then signs up, launches the app and records the download. preview builds on menu and
 * row, tutorial needs a preview, and startPoints needs a tutorial. locate feeds GPS fixes, and
 * runServices hands queued service starts to instances the test holds.
 */
package com.evvitra.guide.preview;

import android.app.Activity;
import android.content.Intent;

import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.data.dao.BaseDao;
import app.data.dao.DownloadableDao;
import app.common2.DatabaseHelper;

/** A user who redeemed tour 101 on the server and has it and its maps downloaded, as the app records a finished download. */
final class DownloadedTour {

    /**
     * Static and reassigned by start, so every helper works on the tour of the latest start until
     * the next one.
     */
    static int TOUR = 101;

    private DownloadedTour() {
    }

    /** Signs up and redeems on the server, starts the app, lays out the download; returns the main screen. */
    static Activity start(int tour) throws Exception {
        // Set before anything else, so the awaits and download below see the new tour.
        TOUR = tour;
        // A fresh process knows no fix yet.
        app.base.BaseActivity2.lastLocation = null;
        Host.signUp(tour == 101 ? 5001 : 5002);
        // As a sign-in leaves it: the main screen restores what the server holds for the user (the call names the device id).
        Prefs.getPrefs().setNeedAutoRestore(true);
        // The device id is set before launch, so the restore call sends a known value.
        android.provider.Settings.Secure.putString(Host.app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Host.launch();
        Activity main = Host.follow();
        // Content, the tour entry and the purchase all come from server answers on other threads.
        // download reads App.getAppContent(), so it must not run before these exist.
        await(() -> App.getAppContent() != null && App.getAppContent().getTour(TOUR) != null && Prefs.getPrefs().hasPurchase(TOUR));
        download();
        // The restore also opens the main screen for each restored tour; this user stays on the one shown.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Drains those intents so a caller's first nextStarted returns what the caller itself
        // triggers.
        while (Host.nextStarted() != null) {
        }
        return main;
    }

    /** The tour's row on the home screen's tour list, laid out as the screen shows it. */
    static android.view.View row(Activity main) throws InterruptedException {
        // The main screen may have moved to another tab (e.g. My stuff after a restore): the user taps Home.
        com.google.android.material.bottomnavigation.BottomNavigationView nav = main.findViewById(com.evvitra.guide.maui.R.id.bottomNav);
        // Item 0 of the bottom menu is taken as Home.
        nav.setSelectedItemId(nav.getMenu().getItem(0).getItemId());
        // The list exists only after the Home fragment's view is created.
        await(() -> main.findViewById(com.evvitra.guide.maui.R.id.toursRecyclerView) != null
                && ((androidx.recyclerview.widget.RecyclerView) main.findViewById(com.evvitra.guide.maui.R.id.toursRecyclerView)).getAdapter() != null);
        androidx.recyclerview.widget.RecyclerView tours = main.findViewById(com.evvitra.guide.maui.R.id.toursRecyclerView);
        com.evvitra.guide.ui.home.adapters.ToursAdapter adapter = (com.evvitra.guide.ui.home.adapters.ToursAdapter) tours.getAdapter();
        int row = -1;
        // Keeps the last index whose TourButton has TOUR's id and skips other item types. If none
        // matches, row stays -1, no holder is found and the last line throws.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i) instanceof TourButton && ((TourButton) adapter.items.get(i)).getId() == TOUR) row = i;
        }
        // Lays the list out 1080 wide and up to 20000 tall so rows far down get view holders; a
        // list that is not laid out has no holder for the position.
        tours.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
        tours.layout(0, 0, 1080, 20000);
        return tours.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Taps the tour's row on the home screen's tour list and opens the tour menu it starts. */
    static com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity menu(Activity main) throws InterruptedException {
        // The row's click starts the tour menu, which follow then brings up.
        row(main).performClick();
        return (com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity) Host.follow();
    }

    /**
     * With location allowed and GPS on, taps Start on the tour menu, accepts the disclaimer and
     * gives the first fix there; returns the tour preview the app opens.
     */
    static com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity preview(Activity main, double lat, double lng) throws InterruptedException {
        // Granted before the menu opens, so starting the tour finds location allowed.
        org.robolectric.Shadows.shadowOf(Host.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity menu = menu(main);
        menu.findViewById(com.evvitra.guide.maui.R.id.rlDownloadTour).performClick();
        // The disclaimer intent is taken from the queue and started here. Its result is then
        // handed back to the menu by hand through receiveResult, as the framework would do after
        // it finishes.
        Intent intent = Host.nextStarted();
        Activity disclaimer = Host.start(intent);
        disclaimer.findViewById(com.evvitra.guide.maui.R.id.btnAccept).performClick();
        org.robolectric.Shadows.shadowOf(menu).receiveResult(intent, org.robolectric.Shadows.shadowOf(disclaimer).getResultCode(),
                org.robolectric.Shadows.shadowOf(disclaimer).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Gives a 5 m fix at the given point; the preview is expected once the app has it.
        locate(lat, lng, 5);
        return (com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity) Host.follow();
    }

    /** Opens the map tools from the preview's map and picks the tutorial there; returns the tutorial the app opens. */
    static com.evvitra.guide.ui.tour.tourtutorial.views.TourTutorialActivity tutorial(com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity preview) {
        preview.findViewById(com.evvitra.guide.maui.R.id.button_tools).performClick();
        // Idling lets the dialog fragment's transaction commit, so it can be found by tag.
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment tools = (androidx.fragment.app.DialogFragment) preview.getSupportFragmentManager()
                .findFragmentByTag(app.tour.map.tools.MapToolsDialog.class.getName());
        tools.requireView().findViewById(com.evvitra.guide.maui.R.id.llStartTutorial).performClick();
        return (com.evvitra.guide.ui.tour.tourtutorial.views.TourTutorialActivity) Host.follow();
    }

    /** Pages the tutorial on to its last page and waits for the start points it lists there. */
    static androidx.recyclerview.widget.RecyclerView startPoints(com.evvitra.guide.ui.tour.tourtutorial.views.TourTutorialActivity tutorial) throws InterruptedException {
        // Clicks Next until the button hides on the last page, idling after each click so the page
        // change is applied.
        while (tutorial.buttonNext.getVisibility() == android.view.View.VISIBLE) {
            tutorial.buttonNext.performClick();
            ShadowLooper.idleMainLooper();
        }
        app.tour.tutorial.tips.Tip5Fragment last = null;
        // The last Tip5Fragment in the fragment list is kept.
        for (androidx.fragment.app.Fragment f : tutorial.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.tour.tutorial.tips.Tip5Fragment) last = (app.tour.tutorial.tips.Tip5Fragment) f;
        }
        // Copied into a variable assigned once, since the lambda below may capture only
        // effectively final locals.
        app.tour.tutorial.tips.Tip5Fragment page = last;
        await(() -> page.startPointsFragment != null && page.startPointsFragment.adapter != null && page.startPointsFragment.adapter.getItemCount() > 0);
        androidx.recyclerview.widget.RecyclerView list = page.startPointsFragment.recyclerView;
        // A fixed 1080 × 1920 layout gives the start-point rows views that can be clicked.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A GPS fix some seconds after the last, as the device delivers them. */
    static void locate(double lat, double lng, float accuracy) {
        // Advancing the looper clock 5 s first places this fix seconds after any earlier one, in
        // both wall time and elapsed realtime.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // Delivers the fix to registered listeners; the idle after it runs what they post.
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) Host.app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Hands the commands the app sent its services to them, as Android does: the running
     * PlaybackService gets its own, LocationAwareService is created on its first start.
     */
    static com.evvitra.guide.service.LocationAwareService runServices(com.evvitra.guide.service.PlaybackService playback,
            com.evvitra.guide.service.LocationAwareService tracking) {
        // Loops until the queue of started service intents is empty, handling each intent once.
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(Host.app()).getNextStartedService()) != null; ) {
            // An intent without a component gets an empty name and matches neither service, so it
            // is skipped.
            String name = i.getComponent() == null ? "" : i.getComponent().getClassName();
            if (name.equals(com.evvitra.guide.service.PlaybackService.class.getName())) {
                // Every command uses flags 0 and startId 1.
                playback.onStartCommand(i, 0, 1);
            } else if (name.equals(com.evvitra.guide.service.LocationAwareService.class.getName())) {
                // The service is built and created with the first intent. The same instance then
                // gets this command and later ones, and is returned so the caller can pass it back
                // next time.
                if (tracking == null) tracking = org.robolectric.Robolectric.buildService(com.evvitra.guide.service.LocationAwareService.class, i).create().get();
                tracking.onStartCommand(i, 0, 1);
            }
            // Runs what the command posted before the next intent is taken.
            ShadowLooper.idleMainLooper();
        }
        return tracking;
    }

    /** What DownloadService leaves after the tour and its maps are downloaded. */
    static void download() throws IOException {
        // Host.unzipTour gives the TourButton whose title, map dataset id and data are used below.
        TourButton button = Host.unzipTour(TOUR);
        DownloadableObject record = new DownloadableObject(DownloadableObject.Type.DRIVING_TOUR, "", button.getTitle());
        // The record of a finished download: id TOUR, tagged with the tour.json path in the cache,
        // COMPLETED at 100 percent.
        record.setFinalId(TOUR);
        record.setTag(App.buildCachePath("tour_" + TOUR + "/tour.json"));
        record.setState(DownloadableObject.State.COMPLETED);
        record.setProgress(100);
        ((BaseDao) new DownloadableDao(new DatabaseHelper(App.instance))).create(record);
        // These flags mark the tour, the base map and the tour's map as installed.
        Prefs.getPrefs().setTourDownloaded(TOUR, true);
        Prefs.getPrefs().setIsBaseMapInstalled(true);
        Prefs.getPrefs().setIsTourMapInstalled(button.getDataset_id_tour(), true);
        AppContent content = App.getAppContent();
        // The content's driving tab takes the button, and the updated content is saved so later
        // reads from Prefs see it.
        content.getDrivingTab().updateTour(button);
        Prefs.getPrefs().setContent(content);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Works like MainScreens.waitUntil: 200 rounds of idle, check and a 50 ms sleep, about 10
        // s in all. An interrupt propagates instead of becoming an assertion.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out; requests: " + Host.server().requests());
    }
}
