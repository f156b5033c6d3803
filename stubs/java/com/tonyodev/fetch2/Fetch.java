package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Fetch download library (not served here): downloads each request over HTTP into
 * its file on a pool of the configured size and reports to the listeners on the main thread.
 */
public interface Fetch {

    Fetch addListener(FetchListener listener);

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    /** Stops the download; resume starts it again. */
    Fetch pause(int id);

    Fetch resume(int id);

    /** Starts a failed download again. */
    Fetch retry(int id);

    /** Stops the download for good; it stays listed until removed. */
    Fetch cancel(int id);

    /** Forgets the download, keeping its file. */
    Fetch remove(int id);

    /** Forgets the download and deletes its file. */
    Fetch delete(int id);

    /** Hands the download with this id, or null when there is none, to func2 on the main thread. */
    Fetch getDownload(int id, Func2<Download> func2);

    void close();

    boolean isClosed();

    final class Impl implements Fetch {
        private final FetchConfiguration configuration;
        private final ExecutorService executor;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
        private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
        private volatile boolean closed;

        private Impl(FetchConfiguration configuration) {
            this.configuration = configuration;
            this.executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit));
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Impl(configuration);
        }

        @Override
        public Fetch addListener(FetchListener listener) {
            listeners.add(listener);
            return this;
        }

        @Override
        public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
            Download download = new Download(request);
            downloads.put(download.getId(), download);
            handler.post(() -> {
                if (func != null) {
                    func.call(request);
                }
                for (FetchListener listener : listeners) {
                    listener.onAdded(download);
                    listener.onQueued(download, false);
                }
            });
            executor.execute(() -> run(download));
            return this;
        }

        @Override
        public Fetch pause(int id) {
            Download download = downloads.get(id);
            if (download != null && !download.paused) {
                download.paused = true;
                handler.post(() -> {
                    for (FetchListener listener : listeners) {
                        listener.onPaused(download);
                    }
                });
            }
            return this;
        }

        @Override
        public Fetch resume(int id) {
            Download download = downloads.get(id);
            if (download != null && download.paused) {
                download.paused = false;
                handler.post(() -> {
                    for (FetchListener listener : listeners) {
                        listener.onResumed(download);
                    }
                });
                executor.execute(() -> run(download));
            }
            return this;
        }

        @Override
        public Fetch retry(int id) {
            Download download = downloads.get(id);
            if (download != null && !closed) {
                download.paused = false;
                executor.execute(() -> run(download));
            }
            return this;
        }

        @Override
        public Fetch cancel(int id) {
            Download download = downloads.get(id);
            if (download != null) {
                download.paused = true;
                handler.post(() -> {
                    for (FetchListener listener : listeners) {
                        listener.onCancelled(download);
                    }
                });
            }
            return this;
        }

        @Override
        public Fetch remove(int id) {
            Download download = downloads.remove(id);
            if (download != null) {
                download.paused = true;
                handler.post(() -> {
                    for (FetchListener listener : listeners) {
                        listener.onRemoved(download);
                    }
                });
            }
            return this;
        }

        @Override
        public Fetch delete(int id) {
            Download download = downloads.remove(id);
            if (download != null) {
                download.paused = true;
                new File(download.getRequest().getFile()).delete();
                handler.post(() -> {
                    for (FetchListener listener : listeners) {
                        listener.onDeleted(download);
                    }
                });
            }
            return this;
        }

        @Override
        public Fetch getDownload(int id, Func2<Download> func2) {
            Download download = downloads.get(id);
            handler.post(() -> func2.call(download));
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

        private void run(Download download) {
            if (download.paused || closed) {
                return;
            }
            // a restart downloads the whole file again
            download.downloaded = 0;
            DownloadBlock block = download::getId;
            handler.post(() -> {
                for (FetchListener listener : listeners) {
                    listener.onStarted(download, Collections.singletonList(block), 1);
                }
            });
            HttpURLConnection connection = null;
            try {
                File file = new File(download.getRequest().getFile());
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new java.io.IOException("Can't create " + parent);
                }
                connection = (HttpURLConnection) new URL(download.getRequest().getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() / 100 != 2) {
                    fail(download, Error.REQUEST_NOT_SUCCESSFUL, new java.io.IOException("HTTP " + connection.getResponseCode()));
                    return;
                }
                download.total = connection.getContentLengthLong();
                long started = System.currentTimeMillis();
                long reported = started;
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
                        if (now - reported >= configuration.progressInterval) {
                            reported = now;
                            long perSecond = download.downloaded * 1000 / Math.max(1, now - started);
                            long eta = download.total > 0 && perSecond > 0 ? (download.total - download.downloaded) * 1000 / perSecond : -1;
                            handler.post(() -> {
                                for (FetchListener listener : listeners) {
                                    listener.onProgress(download, eta, perSecond);
                                }
                            });
                        }
                    }
                }
                download.total = download.downloaded;
                handler.post(() -> {
                    for (FetchListener listener : listeners) {
                        listener.onCompleted(download);
                    }
                });
            } catch (Exception e) {
                fail(download, e instanceof java.net.SocketTimeoutException ? Error.CONNECTION_TIMED_OUT : Error.UNKNOWN, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void fail(Download download, Error error, Throwable throwable) {
            handler.post(() -> {
                for (FetchListener listener : listeners) {
                    listener.onError(download, error, throwable);
                }
            });
        }
    }
}
