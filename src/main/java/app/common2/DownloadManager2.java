/*
 * Lazily created singleton that wraps one Fetch client set to a single concurrent download, saves
 * tour files under the tours directory and passes Fetch events on to registered DownloadListeners.
 * The FetchListener set up in the constructor keeps the downloading flag and the fileUris map by
 * request id current, and enqueueDownload reads that flag, sending a new request only when nothing
 * is marked as running. Listeners live in a copy-on-write list plus a map by key, so registering a
 * key again replaces the earlier listener. The constructor also builds a DownloadableDao over a
 * DatabaseHelper as the repository.
 */
package app.common2;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.SparseArray;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import app.common.TroubleshootingLog;
import app.data.Persistable;
import app.data.dao.DownloadableDao;

import java.io.File;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager2 {

    /**
     * Set on the first getInstance call and reused by every later one.
     */
    public static DownloadManager2 instance;
    /**
     * Copy-on-write, so each callback loop walks a snapshot and a listener added or removed during
     * dispatch does not change that loop.
     */
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Lets addListener find and drop the listener registered earlier under the same key.
     */
    public final Map<String, DownloadListener> listenersByKey = new HashMap<>();
    /**
     * File URI of each request keyed by request id; filled on enqueue success, on progress and on
     * removal, and cleared on completion.
     */
    public final SparseArray<Uri> fileUris = new SparseArray<>();
    public Fetch fetch;
    public Persistable repository;
    /**
     * True while a request is queued, started or resumed; pause, removal, completion and error set
     * it false, and enqueueDownload checks it.
     */
    public boolean downloading;
    public DownloadManager2() {
        Context appContext = App.instance.getApplicationContext();
        // A limit of one means downloads run one after another; progress arrives about once a
        // second, on any network type, and queued requests start on their own.
        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(appContext)
                .setDownloadConcurrentLimit(1)
                .setProgressReportingInterval(1000L)
                .setGlobalNetworkType(NetworkType.ALL)
                .enableFileExistChecks(true)
                .enableAutoStart(true)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(new FetchListener() {

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

            }

            @Override
            public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                final Request request = download.getRequest();
                // Keeps the URI map filled on each progress report while the file downloads.
                fileUris.put(request.getId(), request.getFileUri());
                final int id = download.getId();
                final int progress = download.getProgress();
                try {
                    // Each listener receives the download id, the percentage done and the current
                    // bytes per second.
                    for (final DownloadListener listener : listeners) {
                        listener.onProgress(id, progress, downloadedBytesPerSecond);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

            }

            @Override
            public void onAdded(final Download download) {
            }

            @Override
            public void onWaitingNetwork(Download download) {

            }

            @Override
            public void onPaused(Download download) {
                // A pause frees the slot, so the next enqueueDownload call sends its request.
                downloading = false;
            }

            @Override
            public void onResumed(final Download download) {
                // Only a resume reaches listeners as onStarted; a first start does not, because
                // onStarted above is empty.
                downloading = true;
                final int id = download.getId();
                try {
                    for (final DownloadListener listener : listeners) {
                        listener.onStarted(id);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Download download) {

            }

            @Override
            public void onDeleted(Download download) {

            }

            @Override
            public void onRemoved(Download download) {
                // Removal clears the busy flag, keeps the URI entry for the id and tells listeners
                // the download is gone.
                downloading = false;
                final Request request = download.getRequest();
                fileUris.put(request.getId(), request.getFileUri());
                final int id = download.getId();
                try {
                    for (final DownloadListener listener : listeners) {
                        listener.onRemoved(id);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted(Download download) {
                downloading = false;
                // The URI entry is dropped once the file is complete, before listeners are told.
                fileUris.remove(download.getId());
                final int id = download.getId();
                try {
                    for (final DownloadListener listener : listeners) {
                        listener.onCompleted(id);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
                try {
                    // Checking archive size per fetch_data
                    FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);
                    // The size is in whole megabytes, truncated: 5,500,000 bytes divided by
                    // 1,048,576 gives 5, written with the download id; a logging failure is caught
                    // so it cannot affect listeners.
                    String msg = String.format(App.instance.getString(R.string.archive_size_per_fetch_data), (int) (download.getTotal() / (1024 * 1024)), download.getId());
                    logger.log(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onQueued(Download download, boolean waitingOnNetwork) {
                // A queued request already counts as busy, so later enqueue calls send nothing
                // until this one ends.
                downloading = true;
            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                downloading = false;
                final int id = download.getId();
                try {
                    for (final DownloadListener listener : listeners) {
                        // onError is the only place that fires onFinished, always with error true
                        // and cancelled false.
                        listener.onFinished(id, true, false);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
        });
        DatabaseHelper databaseHelper = new DatabaseHelper(App.instance);
        repository = new DownloadableDao(databaseHelper);

    }

    /**
     * The data directory's absolute path is passed as the type argument, so it becomes a folder
     * inside the app's external files directory, with tours beneath it.
     */
    public static String getToursDirectory() {
        return App.instance.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()) + File.separator + "tours";
    }

    /**
     * The first call builds the Fetch client, registers its listener and creates the DAO.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * An existing key has its old listener removed before the new one is added, so each key keeps
     * one listener; one listener under two keys is added twice and called twice.
     */
    public void addListener(String listenerKey, DownloadListener listener){
        if(listenersByKey.containsKey(listenerKey)){
            listeners.remove(listenersByKey.get(listenerKey));
            listenersByKey.remove(listenerKey);

        }
        listeners.add(listener);
        listenersByKey.put(listenerKey,listener);
    }

    /**
     * Builds a high-priority request for the tours directory plus file name and returns its id,
     * which is taken from the request, even when the request is never sent because another
     * download is marked running.
     */
    public int enqueueDownload(String url, String file) {
        final Request request = new Request(url, getToursDirectory() + File.separator + file);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        int id = request.getId();
        // The flag is set before the enqueue call so a second call cannot also send a request; the
        // Fetch callbacks clear it later.
        if (!downloading) {
            downloading = true;
            // On success DownloadRequestListener stores the file URI; an enqueue error goes to
            // NoOpErrorListener, which ignores it.
            fetch.enqueue(request, new DownloadRequestListener(this), NoOpErrorListener.INSTANCE);
        }

        return id;

    }

    /**
     * Callbacks for events passed on from Fetch; every id is a Fetch download id, the same id that
     * keys fileUris.
     */
    public interface DownloadListener {

        void onStarted(int downloadId);

        void onProgress(int downloadId, int progressPercentage, long downloadedBytesPerSecond);

        void onCompleted(int downloadId);

        void onFinished(int downloadId, boolean error, boolean cancelled);

        void onRemoved(int downloadId);

    }

    /**
     * Makes onStarted, onCompleted and onRemoved do nothing, so subclasses must still supply
     * onProgress and onFinished.
     */
    public static abstract class DownloadListenerAdapter implements DownloadListener {

        @Override
        public void onStarted(int downloadId) {

        }

        @Override
        public void onCompleted(int downloadId) {

        }

        @Override
        public void onRemoved(int downloadId) {

        }
    }


}
