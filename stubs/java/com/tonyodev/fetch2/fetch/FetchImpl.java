package com.tonyodev.fetch2.fetch;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * Stand-in for the Fetch download library (not served here): downloads each request over HTTP into
 * its file on a pool of the configured size and reports to the listeners on the main thread. Each
 * action runs in its lambda class (FetchImpl$...$$inlined$synchronized$lambda$1), which hands the
 * result to the caller's callbacks on the main thread through the unnamed.Fetch*Runnable classes.
 */
public final class FetchImpl implements Fetch {
    private final FetchConfiguration configuration;
    private final ExecutorService executor;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Downloads are kept in memory only, so they are gone with the instance, while the library
     * keeps them in its database.
     */
    private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
    private volatile boolean closed;
    private static final long QUEUE_INTERVAL_MILLIS = 500;

    public FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.executor = Executors.newFixedThreadPool(Math.max(1, configuration.getConcurrentLimit()));
    }

    void post(Runnable runnable) {
        uiHandler.post(runnable);
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        return enqueue(Collections.singletonList(request), new FetchImpl$b(func2, func), func2);
    }

    /** Queues the requests; func gets a (request, error) pair for each. */
    public Fetch enqueue(List<Request> requests, Func<List<Pair<Request, Error>>> func, Func<Error> func2) {
        // This action and the others run at once on the caller's thread, so their map changes and
        // file deletions happen there, while the library runs actions on its own background
        // thread.
        new FetchImpl$enqueueRequest$$inlined$synchronized$lambda$1(this, requests, func, func2).run();
        return this;
    }

    @Override
    public Fetch pause(int id) {
        return pause(Collections.singletonList(id), null, null);
    }

    public Fetch pause(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        new FetchImpl$pauseDownloads$$inlined$synchronized$lambda$1(this, ids, func, func2).run();
        return this;
    }

    @Override
    public Fetch resume(int id) {
        return resume(Collections.singletonList(id), null, null);
    }

    public Fetch resume(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        new FetchImpl$resumeDownloads$$inlined$synchronized$lambda$1(this, ids, func, func2).run();
        return this;
    }

    @Override
    public Fetch retry(int id) {
        return retry(Collections.singletonList(id), null, null);
    }

    public Fetch retry(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        new FetchImpl$retry$$inlined$synchronized$lambda$1(this, ids, func, func2).run();
        return this;
    }

    @Override
    public Fetch cancel(int id) {
        return cancel(Collections.singletonList(id), null, null);
    }

    public Fetch cancel(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        new FetchImpl$executeCancelAction$$inlined$synchronized$lambda$1(this, ids, func, func2).run();
        return this;
    }

    @Override
    public Fetch remove(int id) {
        return remove(Collections.singletonList(id), null, null);
    }

    public Fetch remove(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        new FetchImpl$executeRemoveAction$$inlined$synchronized$lambda$1(this, ids, func, func2).run();
        return this;
    }

    @Override
    public Fetch delete(int id) {
        return delete(Collections.singletonList(id), null, null);
    }

    public Fetch delete(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        new FetchImpl$executeDeleteAction$$inlined$synchronized$lambda$1(this, ids, func, func2).run();
        return this;
    }

    @Override
    public Fetch getDownload(int id, Func2<Download> func2) {
        Download download = downloads.get(id);
        uiHandler.post(() -> func2.call(download));
        return this;
    }

    @Override
    public void close() {
        closed = true;
        for (Download download : downloads.values()) {
            download.paused = true;
        }
        executor.shutdownNow();
        listeners.clear();
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    // ---- the actions, run by the lambda classes; each returns what it acted on ----

    synchronized List<Pair<Download, Error>> enqueueNow(List<Request> requests) {
        checkOpen();
        List<Pair<Download, Error>> result = new ArrayList<>();
        for (Request request : requests) {
            Download download = new Download(request);
            downloads.put(download.getId(), download);
            uiHandler.post(() -> {
                for (FetchListener listener : listeners) {
                    listener.onAdded(download);
                    listener.onQueued(download, false);
                }
            });
            // Like the library's own queue, which looks for queued downloads every half second, a
            // queued download starts after that interval, so a pause the caller makes right after
            // enqueueing comes first. A closed instance starts nothing.
            uiHandler.postDelayed(() -> {
                if (!closed) {
                    executor.execute(() -> run(download));
                }
            }, QUEUE_INTERVAL_MILLIS);
            result.add(new Pair<>(download, Error.NONE));
        }
        return result;
    }

    synchronized List<Download> pauseNow(List<Integer> ids) {
        checkOpen();
        List<Download> result = new ArrayList<>();
        for (Download download : find(ids)) {
            if (!download.paused) {
                download.paused = true;
                notify(download, FetchListener::onPaused);
                result.add(download);
            }
        }
        return result;
    }

    synchronized List<Download> resumeNow(List<Integer> ids) {
        checkOpen();
        List<Download> result = new ArrayList<>();
        for (Download download : find(ids)) {
            if (download.paused) {
                download.paused = false;
                notify(download, FetchListener::onResumed);
                executor.execute(() -> run(download));
                result.add(download);
            }
        }
        return result;
    }

    /** Starts failed downloads again. */
    synchronized List<Download> retryNow(List<Integer> ids) {
        checkOpen();
        List<Download> result = find(ids);
        for (Download download : result) {
            download.paused = false;
            executor.execute(() -> run(download));
        }
        return result;
    }

    /** Stops the downloads for good; they stay listed until removed. */
    synchronized List<Download> cancelNow(List<Integer> ids) {
        checkOpen();
        List<Download> result = find(ids);
        for (Download download : result) {
            download.paused = true;
            notify(download, FetchListener::onCancelled);
        }
        return result;
    }

    /** Forgets the downloads, keeping their files. */
    synchronized List<Download> removeNow(List<Integer> ids) {
        checkOpen();
        List<Download> result = find(ids);
        for (Download download : result) {
            downloads.remove(download.getId());
            download.paused = true;
            notify(download, FetchListener::onRemoved);
        }
        return result;
    }

    /** Forgets the downloads and deletes their files. */
    synchronized List<Download> deleteNow(List<Integer> ids) {
        checkOpen();
        List<Download> result = find(ids);
        for (Download download : result) {
            downloads.remove(download.getId());
            download.paused = true;
            new File(download.getRequest().getFile()).delete();
            notify(download, FetchListener::onDeleted);
        }
        return result;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This fetch instance is closed");
        }
    }

    private List<Download> find(List<Integer> ids) {
        List<Download> result = new ArrayList<>();
        for (Integer id : ids) {
            Download download = downloads.get(id);
            if (download != null) {
                result.add(download);
            }
        }
        return result;
    }

    private interface Event {
        void send(FetchListener listener, Download download);
    }

    private void notify(Download download, Event event) {
        uiHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener, download);
            }
        });
    }

    private void run(Download download) {
        if (download.paused || closed) {
            return;
        }
        // a restart downloads the whole file again
        download.downloaded = 0;
        DownloadBlock block = download::getId;
        uiHandler.post(() -> {
            for (FetchListener listener : listeners) {
                listener.onStarted(download, Collections.singletonList(block), 1);
            }
        });
        HttpURLConnection connection = null;
        try {
            File file = new File(download.getRequest().getFile());
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Can't create " + parent);
            }
            connection = (HttpURLConnection) new URL(download.getRequest().getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                fail(download, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + connection.getResponseCode()));
                return;
            }
            download.total = connection.getContentLengthLong();
            long started = System.currentTimeMillis();
            long reported = started;
            long interval = configuration.getProgressReportingIntervalMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (download.paused) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    download.downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - reported >= interval) {
                        reported = now;
                        long perSecond = download.downloaded * 1000 / Math.max(1, now - started);
                        long eta = download.total > 0 && perSecond > 0 ? (download.total - download.downloaded) * 1000 / perSecond : -1;
                        uiHandler.post(() -> {
                            for (FetchListener listener : listeners) {
                                listener.onProgress(download, eta, perSecond);
                            }
                        });
                    }
                }
            }
            // a connection that closes before the length it announced is a failed download
            if (download.total > 0 && download.downloaded < download.total) {
                throw new IOException("Connection closed after " + download.downloaded + " of " + download.total + " bytes");
            }
            download.total = download.downloaded;
            notify(download, FetchListener::onCompleted);
        } catch (Exception e) {
            fail(download, e instanceof SocketTimeoutException ? Error.CONNECTION_TIMED_OUT : Error.UNKNOWN, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(Download download, Error error, Throwable throwable) {
        uiHandler.post(() -> {
            for (FetchListener listener : listeners) {
                listener.onError(download, error, throwable);
            }
        });
    }
}
