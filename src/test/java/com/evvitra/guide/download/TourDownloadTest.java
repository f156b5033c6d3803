package com.evvitra.guide.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.db.ReportProblem;
import com.evvitra.guide.ui.home.views.TalveRixFragment;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.service.DownloadService;
import com.evvitra.guide.ui.main.views.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.common2.DatabaseHelper;
import app.common2.DownloadManager2;
import app.common2.OfflineDownloadTracker;
import app.data.dao.DownloadableDao;

/** Downloading tours for offline use, from My Tours, with DownloadService run as Android runs it. */
@RunWith(RobolectricTestRunner.class)
public class TourDownloadTest {

    static final int TOUR = 101;
    ServiceController<DownloadService> service;
    int startId;

    /** The app's singletons a previous test left, dropped as a new process starts without them. */
    @Before
    public void freshProcess() {
        DownloadManager2.instance = null;
        OfflineDownloadTracker.instance = null;
        app.tour.base.BaseActivity.noConnectionShown = false;
        com.evvitra.guide.service.DownloadService.connectionStatus = com.evvitra.guide.model.ConnectionStatus.GOOD;
        app.tour.base.BaseActivity.slowConnectionShown = false;
        Host.server().slowArchives(0);
    }

    @Test
    public void downloadsAnOwnedTourFromMyToursAndReadsItFromFiles() throws Exception {
        TalveRixFragment myTours = downloadFromMyTours();
        assertTrue(Prefs.getPrefs().isTourDownloaded(TOUR));
        // the tour now comes from the unzipped archive: its audio is a file of the archive
        String audio = App.getAppContent().getTour(TOUR).getTourMenu().getTourPreview().getDirections().get(0).getLocations().get(0).getPurchasedAudio();
        assertTrue(audio, new File(DownloadManager2.getToursDirectory(), audio).isFile());
        assertTrue(Host.server().requests().contains("GET /archives/tour_101.zip?lang=en"));
        assertEquals(myTours.getString(R.string.status_download_complete), ((TextView) rowView(myTours).findViewById(R.id.text_status)).getText().toString());
    }

    @Test
    public void deletesADownloadedTour() throws Exception {
        TalveRixFragment myTours = downloadFromMyTours();
        File audio = new File(DownloadManager2.getToursDirectory(), App.getAppContent().getTour(TOUR).getTourMenu().getTourPreview().getDirections().get(0).getLocations().get(0).getPurchasedAudio());
        myTours.requireActivity().findViewById(R.id.ivDelete).performClick();
        ShadowLooper.idleMainLooper();
        rowView(myTours).performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Prefs.getPrefs().isTourDownloaded(TOUR));
        assertFalse(audio.exists());
    }

    @Test
    public void aDeleteQuestionOpenAsTheScreenIsRecreatedIsClosed() throws Exception {
        TalveRixFragment myTours = downloadFromMyTours();
        myTours.requireActivity().findViewById(R.id.ivDelete).performClick();
        ShadowLooper.idleMainLooper();
        rowView(myTours).performClick();
        ShadowLooper.idleMainLooper();
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup(saved(myTours.requireActivity())).get();
        ShadowLooper.idleMainLooper();
        assertTrue(recreated.getSupportFragmentManager().findFragmentByTag(core.common.app.dialog.ConfirmationDialog.class.getName()) == null);
        assertTrue(Prefs.getPrefs().isTourDownloaded(TOUR));
    }

    @Test
    public void downloadsAllOwnedToursFromMyTours() throws Exception {
        TalveRixFragment myTours = openMyToursAndRestore(5002); // the code of the bundle of tours 101, 102 and 103
        await(() -> rowView(myTours) != null && myTours.buttonDownloadAllTalveRix.getVisibility() == View.VISIBLE);
        myTours.buttonDownloadAllTalveRix.performClick();
        await(() -> Prefs.getPrefs().isTourDownloaded(101) && Prefs.getPrefs().isTourDownloaded(102) && Prefs.getPrefs().isTourDownloaded(103));
        for (int tour = 101; tour <= 103; tour++) {
            assertEquals(DownloadableObject.State.COMPLETED, new DownloadableDao(new DatabaseHelper(App.instance)).findByFinalId(tour).getState());
        }
    }

    @Test
    public void pausesAndResumesADownload() throws Exception {
        Host.server().slowArchives(5000);
        TalveRixFragment myTours = openMyToursAndRestore(5001);
        tapDownload(myTours);
        File archive = new File(row().getLocalPath());
        await(() -> archive.length() > 0);
        tapDownload(myTours);
        await(() -> myTours.getString(R.string.status_paused).equals(((TextView) rowView(myTours).findViewById(R.id.text_status)).getText().toString()));
        long paused = archive.length();
        Thread.sleep(5000); // the time the whole archive takes: no more of it comes while paused
        assertEquals(paused, archive.length());
        assertTrue(paused < row().getSize());
        assertEquals(DownloadableObject.State.PAUSED, row().getState());
        Host.server().slowArchives(0);
        tapDownload(myTours);
        await(() -> row().getState() == DownloadableObject.State.COMPLETED && Prefs.getPrefs().isTourDownloaded(TOUR));
    }

    @Test
    public void aMapInErrorNeitherHoldsBackAResumedTourNorKeepsTheServiceRunning() throws Exception {
        Host.server().slowArchives(5000);
        TalveRixFragment myTours = openMyToursAndRestore(5001);
        tapDownload(myTours);
        await(() -> new File(row().getLocalPath()).length() > 0);
        tapDownload(myTours);
        await(() -> row().getState() == DownloadableObject.State.PAUSED);
        DownloadableDao store = new DownloadableDao(new DatabaseHelper(App.instance));
        // nothing else downloading (the bundle's shared archive is in), so the resumed tour goes on at once
        await(() -> store.findAll().stream().noneMatch(o -> o.getType() != DownloadableObject.Type.MAP && o.getFinalId() != TOUR
                && o.getState() == DownloadableObject.State.DOWNLOADING));
        DownloadableObject map = new DownloadableObject(DownloadableObject.Type.MAP, "", "Offline maps", false);
        map.setDownloadId(999);
        map.setState(DownloadableObject.State.ERROR);
        store.create(map);
        Host.server().slowArchives(0);
        tapDownload(myTours);
        await(() -> row().getState() == DownloadableObject.State.COMPLETED);
        await(() -> Shadows.shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aFailedMapRequestOrArchiveIsNotLeftInProgress() throws Exception {
        TalveRixFragment myTours = openMyToursAndRestore(5001);
        await(() -> rowView(myTours) != null && service != null);
        DownloadableDao store = new DownloadableDao(new DatabaseHelper(App.instance));
        // the server knows no such dataset (404): the map may be asked for again
        service.get().startMapDownload("maui-unknown", 999, 10, 14, false);
        await(() -> !store.findByDownloadId(999).isDownloadInProgress());
        // the tour's archive is not there to unpack
        service.get().extractTour(row().getDownloadId());
        await(() -> row().getState() == DownloadableObject.State.ERROR);
    }

    @Test
    public void aDownloadCutByTheServerShowsNoConnectionAndGoesOnWhenItIsBack() throws Exception {
        Host.server().slowArchives(5000);
        TalveRixFragment myTours = openMyToursAndRestore(5001);
        tapDownload(myTours);
        await(() -> new File(row().getLocalPath()).length() > 0 && Prefs.getPrefs().isMapDownloadCompleted(App.getAppContent().getTour(TOUR).getDataset_id_tour()));
        Host.server().halt();
        try {
            // the row goes to the error state and My Tours shows the no-connection bar
            await(() -> {
                // the bar's first text, or its later one when the app had already shown it
                java.util.ArrayList<View> shown = new java.util.ArrayList<>();
                View window = myTours.requireActivity().getWindow().getDecorView();
                window.findViewsWithText(shown, myTours.getString(R.string.alert_no_internet_connection_initial), View.FIND_VIEWS_WITH_TEXT);
                window.findViewsWithText(shown, myTours.getString(R.string.alert_no_internet_connection_continuous), View.FIND_VIEWS_WITH_TEXT);
                return row().getState() == DownloadableObject.State.ERROR && !shown.isEmpty();
            });
        } finally {
            Host.server().restart();
        }
        Host.server().slowArchives(0);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the app tries a failed download again after 10 s
        await(() -> row().getState() == DownloadableObject.State.COMPLETED && Prefs.getPrefs().isTourDownloaded(TOUR));
    }

    @Test
    public void anUpgradeFromVersion3KeepsAManualPauseAndAddsTheProblemReportTables() throws Exception {
        // shaka.db as version 3 of the app left it: one download paused by hand, no dataset_id column yet
        Host.app().deleteDatabase("shaka.db");
        SQLiteDatabase v3 = SQLiteDatabase.openOrCreateDatabase(Host.app().getDatabasePath("shaka.db"), null);
        v3.execSQL("CREATE TABLE `downloadableobject` (`canPause` BOOLEAN, `downloadId` INTEGER, `finalId` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "`isDownloadInProgress` BOOLEAN, `isPauseManually` BOOLEAN, `localPath` VARCHAR, `order` INTEGER, `paused` BOOLEAN, `preview` VARCHAR, "
                + "`progress` INTEGER, `size` BIGINT, `state` VARCHAR, `tag` VARCHAR, `title` VARCHAR, `type` VARCHAR, `url` VARCHAR)");
        v3.execSQL("INSERT INTO `downloadableobject` (`canPause`, `finalId`, `isDownloadInProgress`, `isPauseManually`, `paused`, `progress`, `state`, `title`, `type`) "
                + "VALUES (1, 101, 0, 1, 1, 40, 'PAUSED', 'Road to Hana', 'DRIVING_TOUR')");
        v3.setVersion(3);
        v3.close();

        // the updated app opens it as it does at start
        DatabaseHelper upgraded = new DatabaseHelper(App.instance);
        assertEquals(DownloadableObject.State.IDLE, upgraded.loadAll(DownloadableObject.class).get(0).getState());
        assertTrue(upgraded.loadAll(ReportProblem.class).isEmpty());
    }

    /** Taps the row's download or pause control, after the row's 500 ms guard against double taps. */
    void tapDownload(TalveRixFragment myTours) throws InterruptedException {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(() -> rowView(myTours)).findViewById(R.id.llDownload).performClick();
    }

    /** Restores the owned tour in My Tours and taps its download; waits until the tour and its maps are in. */
    TalveRixFragment downloadFromMyTours() throws Exception {
        TalveRixFragment myTours = openMyToursAndRestore(5001); // the code of tour 101
        View row = await(() -> rowView(myTours));
        row.findViewById(R.id.llDownload).performClick();
        await(() -> row().getState() == DownloadableObject.State.COMPLETED && Prefs.getPrefs().isMapDownloadCompleted(App.getAppContent().getTour(TOUR).getDataset_id_tour()));
        await(() -> myTours.getString(R.string.status_download_complete).equals(((TextView) rowView(myTours).findViewById(R.id.text_status)).getText().toString()));
        return myTours;
    }

    /** Signs in with a tour the server granted, opens My Tours and taps Restore purchases; returns My Tours. */
    TalveRixFragment openMyToursAndRestore(int redeemTrackId) throws Exception {
        MainActivity main = (MainActivity) start(redeemTrackId);
        await(() -> main.viewPager.getAdapter() != null);
        main.findViewById(R.id.menu_my_stuff).performClick();
        ShadowLooper.idleMainLooper();
        TalveRixFragment myTours = (TalveRixFragment) main.pagerAdapter.getFragment(2).getChildFragmentManager().getFragments().get(0);
        myTours.getView().findViewById(R.id.buttonRestorePurchase).performClick();
        return myTours;
    }

    /** The row of the tour in My Tours, laid out as on a screen; delivers the service starts the app asked for meanwhile. */
    View rowView(TalveRixFragment myTours) {
        deliverStarts();
        RecyclerView list = myTours.recyclerViewTalveRix;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }

    /** The state the system keeps of an activity it destroys to make it anew. */
    static android.os.Bundle saved(Activity activity) {
        android.os.Bundle state = new android.os.Bundle();
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        return state;
    }

    DownloadableObject row() {
        return new DownloadableDao(new DatabaseHelper(App.instance)).findByFinalId(TOUR);
    }

    /** Starts DownloadService for each start the app asked for, as Android does (a new one after it stopped itself). */
    void deliverStarts() {
        for (Intent i; (i = Shadows.shadowOf(Host.app()).getNextStartedService()) != null; ) {
            if (i.getComponent() == null || !DownloadService.class.getName().equals(i.getComponent().getClassName())) continue;
            if (service == null || Shadows.shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) service.destroy();
                service = Robolectric.buildService(DownloadService.class, i).create();
            }
            service.withIntent(i).startCommand(0, ++startId);
        }
    }

    /** Signs up, redeems a code with the server, and starts the app; returns the main screen. */
    Activity start(int redeemTrackId) throws Exception {
        Host.signUp(redeemTrackId);
        android.provider.Settings.Secure.putString(Host.app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "d0c0ffee12345678");
        app.sync.SyncManager.instance = null;
        app.sync.ProblemTypeStore.instance = null;
        app.tour.base.BaseActivity.noConnectionShown = false;
        com.evvitra.guide.service.DownloadService.connectionStatus = com.evvitra.guide.model.ConnectionStatus.GOOD;
        com.evvitra.guide.data.network.RemoteServiceHelper.clearRetrofitInstance();
        Host.launch();
        return Host.follow();
    }

    /** Runs the main looper until the condition gives a value (true or non-null), at most 20 s; meanwhile delivers service starts. */
    <T> T await(java.util.function.Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // the clock goes on as on a device, so the app's delayed posts run
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            deliverStarts();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out " + (row() == null ? null : row().getState() + " " + row().getProgress()) + " " + Host.server().requests().stream().filter(r -> !r.contains("/files/")).collect(java.util.stream.Collectors.toList()));
    }
}
