/*
 * Keeps pending session reports and recorded errors in memory, saving the report list to a file
 * and the enabled flag, session time and report flags to shared preferences. getInstance makes the
 * store once and queues its preference load and then a save. snapshot reads the current state out;
 * save writes a snapshot's flag and time back, then persists the reports and throws IOException
 * when that file write fails.
 */
package analytics.store;

import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The store of session reports not yet handed on and of the errors recorded since the last report
 * (at most 50 are kept); reports are kept in ".yflurryreport." files, the flags in the library's
 * shared preferences.
 */
public class SessionStore {
    public static final String TAG = SessionStore.class.getSimpleName();
    private static SessionStore instance;

    public final List<SessionReport> reports = new ArrayList<>();
    public final List<CrashReport> errors = new ArrayList<>();
    public int errorCount;
    public final AtomicInteger errorIdCounter = new AtomicInteger();
    public final FileStore<List<SessionReport>> reportStore;
    public final File legacyFile;
    public boolean enabled = true;
    public long sessionTime;
    public boolean previousSuccessful;
    public long initialRunTime;

    public SessionStore() {
        // Needs SdkCore.init to have set the context first; with a null context this constructor
        // fails.
        reportStore = new FileStore<>(SdkCore.core.context.getFileStreamPath(".yflurryreport.main"),
                ".yflurryreport.", 1, new PayloadSourceFactory(this));
        legacyFile = SdkCore.core.context.getFileStreamPath(".flurryagent.main");
    }

    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
            // Both tasks go to the single core thread, so the load always runs before the save.
            SdkCore.core.post(new LoadPrefsTask(instance));
            SdkCore.core.post(new SaveTask(instance));
        }
        return instance;
    }

    /** Starts the store's session at time, enabled or not, and keeps that. */
    public static void startSession(SessionStore store, boolean enabled, long time) {
        // Locks the store itself, the same monitor its synchronized methods use, so both fields
        // change and are saved together.
        synchronized (store) {
            store.enabled = enabled;
            store.sessionTime = time;
            store.saveState();
        }
    }

    public synchronized void saveState() {
        SharedPreferences.Editor editor = SdkCore.core.context
                .getSharedPreferences("FLURRY_SHARED_PREFERENCES", 0).edit();
        editor.putBoolean("com.flurry.sdk.previous_successful_report", previousSuccessful);
        editor.putLong("com.flurry.sdk.initial_run_time", initialRunTime);
        editor.putBoolean("com.flurry.sdk.enabled", enabled);
        editor.putLong("com.flurry.sdk.session_time", sessionTime);
        // apply writes the preferences asynchronously and reports no failure, unlike the report
        // file write in save.
        editor.apply();
    }

    public synchronized Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        snapshot.timestamp = sessionTime;
        // Duration is now minus the session start; for example, a start of 1000 and a now of 4500
        // give 3500.
        snapshot.duration = AppContext.getInstance().getTimestamp() - sessionTime;
        snapshot.state = new FlagHolder();
        snapshot.state.enabled = enabled;
        snapshot.info = new SnapshotDetails();
        snapshot.info.reportCount = reports.size();
        snapshot.info.errorCount = errorCount;
        return snapshot;
    }

    /** Keeps the snapshot's state and the current reports. */
    public synchronized void save(Snapshot snapshot) throws IOException {
        enabled = snapshot.state.enabled;
        sessionTime = snapshot.timestamp;
        saveState();
        // A copy of the list is written; the flags above are already saved even when this write
        // fails and the IOException is thrown.
        if (!reportStore.write(new ArrayList<>(reports))) {
            throw new IOException("Reports not saved");
        }
    }
}
