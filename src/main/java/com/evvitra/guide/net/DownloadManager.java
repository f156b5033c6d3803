/*
 * Downloads files over HTTP on a pool of background threads and tracks each one in a static map
 * keyed by URL. startDownload merges the caller's entries into that map, then restartDownload
 * shuts down the old executor, builds a new one and queues a DownloadTask for each entry that has
 * a destination and is IDLE or FAILED. Each task makes up to three GET attempts into a ".part"
 * file, renames it on success and tells its own listener. The executor's hooks move the entry to
 * INPROGRESS, then FINISHED or FAILED, and report overall success or failure through the
 * completion callback.
 */
package com.evvitra.guide.net;

import android.text.TextUtils;
import android.util.Log;

import com.evvitra.guide.service.DownloadObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;

public class DownloadManager {
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;
    private static final String TAG = "DownloadManager";
    /**
     * The single completion listener; when it is null, afterExecute still updates statuses but
     * notifies no one.
     */
    private OnCompletionCallback callback;
    /**
     * Tasks queued by the latest restart, kept so removeAllTasks can pull the ones still waiting
     * out of the old executor.
     */
    private List<DownloadTask> currentTaskList;
    private ThreadPoolExecutor executor;
    private static DownloadManager instance = null;
    /**
     * Shared by every task and both executor hooks; the hooks look entries up by task URL, so keys
     * are expected to equal each entry's url. It is cleared only once every entry has finished.
     */
    private static final Map<String, DownloadObject> downloadList = new ConcurrentHashMap();
    /**
     * Makes a rejected task throw RejectedExecutionException; with an unbounded queue that happens
     * only after the executor is shut down.
     */
    private static ThreadPoolExecutor.AbortPolicy abortPolicy = new ThreadPoolExecutor.AbortPolicy();

    public interface OnCompletionCallback {
        void onCompleted(boolean success);
    }

    public interface OnDownloadFinished {
        void onDownloadFinished(boolean success, String url);
    }

    /**
     * The old executor is shut down before a new one is made so that queued tasks are not run
     * twice. Only IDLE or FAILED entries with a destination are queued, so an entry already
     * INPROGRESS, still finishing on the old pool, is not downloaded again.
     */
    private void restartDownload() {
        removeAllTasks();
        initExecutor();
        Map<String, DownloadObject> map = downloadList;
        if (map.isEmpty()) {
            return;
        }
        this.currentTaskList.clear();
        for (Map.Entry<String, DownloadObject> entry : map.entrySet()) {
            DownloadObject value = entry.getValue();
            if (!TextUtils.isEmpty(value.destination) && (value.status == DownloadObject.Status.IDLE || value.status == DownloadObject.Status.FAILED)) {
                DownloadTask downloadTask = new DownloadTask(value.url, value.destination, value.listener);
                this.currentTaskList.add(downloadTask);
                this.executor.execute(downloadTask);
            }
        }
    }

    /**
     * Counts FINISHED entries under the map lock; an empty map gives 0 == 0 and so counts as all
     * downloaded, while 3 entries with 2 FINISHED give false.
     */
    private boolean isAllDownloaded() {
        int finishedCount;
        Map<String, DownloadObject> map = downloadList;
        synchronized (map) {
            finishedCount = 0;
            for (Map.Entry<String, DownloadObject> entry : map.entrySet()) {
                if (entry.getValue().status.equals(DownloadObject.Status.FINISHED)) {
                    finishedCount++;
                }
            }
        }
        return map.size() == finishedCount;
    }

    /**
     * Merge rules: an unknown key is added unless it is already FINISHED; a known key takes the
     * new listener, url and status but keeps its old destination. Passing a known entry with
     * status IDLE therefore makes the restart queue it again. The restart runs inside the same
     * lock, so the hooks cannot change statuses midway.
     */
    public void startDownload(HashMap<String, DownloadObject> hashMap) {
        Map<String, DownloadObject> map = downloadList;
        synchronized (map) {
            for (Map.Entry<String, DownloadObject> entry : hashMap.entrySet()) {
                if (!map.containsKey(entry.getKey()) && !hashMap.get(entry.getKey()).status.equals(DownloadObject.Status.FINISHED)) {
                    map.put(entry.getKey(), entry.getValue());
                } else if (map.containsKey(entry.getKey())) {
                    DownloadObject downloadObject = map.get(entry.getKey());
                    downloadObject.listener = entry.getValue().listener;
                    downloadObject.url = entry.getValue().url;
                    downloadObject.status = entry.getValue().status;
                }
            }
            restartDownload();
        }
    }

    /**
     * isSuccess is written by run and read by afterExecute after run returns, which decides
     * FINISHED or FAILED.
     */
    public class DownloadTask implements Runnable {
        public static final int RETRY_COUNT = 3;
        public boolean isSuccess = false;
        public String url;
        public OnDownloadFinished delegate;
        public String filePath;

        public DownloadTask(String url, String filePath, OnDownloadFinished onDownloadFinished) {
            this.url = url;
            this.filePath = filePath;
            this.delegate = onDownloadFinished;
        }

        /**
         * Attempts are numbered 0 to 2 and the loop stops at the first success. Writing to ".part"
         * and renaming afterwards means the final path only ever holds a complete file. A failed
         * download has its ".part" deleted first, so the rename happens only after success. The
         * delegate runs on the worker thread, before afterExecute.
         */
        @Override
        public void run() {
            int attempt = 0;
            while (attempt < 3) {
                boolean download = DownloadManager.this.download(this.url, this.filePath + ".part");
                this.isSuccess = download;
                if (download) {
                    break;
                }
                Log.e(DownloadManager.TAG, "Retry: " + attempt + " file: " + this.url);
                attempt++;
            }
            if (!this.isSuccess) {
                new File(this.filePath + ".part").delete();
            }
            File file = new File(this.filePath + ".part");
            if (file.exists()) {
                file.renameTo(new File(this.filePath));
            }
            OnDownloadFinished onDownloadFinished = this.delegate;
            if (onDownloadFinished != null) {
                onDownloadFinished.onDownloadFinished(this.isSuccess, this.url);
            }
        }
    }

    public void setCompletionCallback(OnCompletionCallback onCompletionCallback) {
        this.callback = onCompletionCallback;
    }

    private DownloadManager() {
        this.currentTaskList = new ArrayList();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past its 4 core threads, and the
     * 8 maximum is not reached; the tasks run on threads from LowPriorityThreadFactory.
     */
    private void initExecutor() {
        this.executor = new ThreadExecutor(4, 8, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), LowPriorityThreadFactory.getFactory(), abortPolicy);
    }

    /**
     * count tallies the DownloadTasks that have run on this executor; a fresh executor per restart
     * starts it again at 0.
     */
    public class ThreadExecutor extends ThreadPoolExecutor {
        public int count;

        public ThreadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
            this.count = 0;
        }

        /**
         * If the entry is missing, for example after the map was cleared, the lookup yields null
         * and the exception is caught and printed instead of stopping the task.
         */
        @Override
        public void beforeExecute(Thread thread, Runnable runnable) {
            super.beforeExecute(thread, runnable);
            if (runnable instanceof DownloadTask) {
                DownloadTask downloadTask = (DownloadTask) runnable;
                Map map = DownloadManager.downloadList;
                synchronized (map) {
                    try {
                        ((DownloadObject) map.get(downloadTask.url)).status = DownloadObject.Status.INPROGRESS;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Example with 3 entries: after the third task, if one is FAILED, onCompleted(false)
         * fires; if all are FINISHED, onCompleted(true) fires and the map is emptied so the next
         * startDownload begins fresh. The true branch can fire before count reaches the map size
         * when the other entries were already FINISHED.
         */
        @Override
        public void afterExecute(Runnable runnable, Throwable th) {
            super.afterExecute(runnable, th);
            if (runnable instanceof DownloadTask) {
                DownloadTask downloadTask = (DownloadTask) runnable;
                synchronized (DownloadManager.downloadList) {
                    if (DownloadManager.downloadList.get(downloadTask.url) != null) {
                        ((DownloadObject) DownloadManager.downloadList.get(downloadTask.url)).status = downloadTask.isSuccess ? DownloadObject.Status.FINISHED : DownloadObject.Status.FAILED;
                    }
                }
                int executedCount = this.count + 1;
                this.count = executedCount;
                if (executedCount == DownloadManager.downloadList.size() && !DownloadManager.this.isAllDownloaded()) {
                    if (DownloadManager.this.callback != null) {
                        DownloadManager.this.callback.onCompleted(false);
                    }
                } else if (DownloadManager.this.isAllDownloaded()) {
                    if (DownloadManager.this.callback != null) {
                        DownloadManager.this.callback.onCompleted(true);
                    }
                    DownloadManager.downloadList.clear();
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1, overwriting any existing file. The finally
     * block closes both streams even when a write throws, and the IOException then reaches
     * download.
     */
    private void saveFile(InputStream inputStream, String path) throws IOException {
        File file = new File(path);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    bufferedOutputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            inputStream.close();
        }
    }

    /**
     * Joins UTF-8 form-encoded name=value pairs with "&"; ("q","a b") and ("n","1") give
     * "q=a+b&n=1", and null or no pairs give "". Encoding errors are rethrown unchecked.
     */
    private String urlEncodeParams(BasicNameValuePair... params) {
        try {
            String query = "";
            if (params != null) {
                for (BasicNameValuePair param : params) {
                    if (query.length() > 0) {
                        query = query + "&";
                    }
                    query = new StringBuilder(query).append(URLEncoder.encode(param.getName(), "UTF-8")).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8")).toString();
                }
            }
            return query;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Removes tasks still waiting in the queue, then stops the pool from taking new ones without
     * waiting; tasks already running finish and their afterExecute still runs.
     */
    public synchronized void removeAllTasks() {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        if (threadPoolExecutor != null) {
            for (DownloadTask downloadTask : this.currentTaskList) {
                threadPoolExecutor.remove(downloadTask);
            }
            threadPoolExecutor.shutdown();
        }
    }

    /**
     * Only a 200 response is saved; any other code or any exception returns false with no
     * exception thrown, which is what lets DownloadTask retry. Connects time out after 30 s and
     * reads after 60 s, and the log reports the elapsed time in seconds.
     */
    public boolean download(String url, String destination, BasicNameValuePair... params) {
        Log.d(TAG, "PROGRESS:  Url: " + url);
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String urlEncodeParams = urlEncodeParams(params);
            if (urlEncodeParams.length() > 0) {
                url = url + "?" + urlEncodeParams;
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(READ_TIMEOUT);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 200) {
                saveFile(httpURLConnection.getInputStream(), destination);
                Log.d(TAG, "COMPLETED: in" + String.format(" %f sec", Float.valueOf(((float) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0f)) + " Url: " + url);
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Error while download:  " + url + "\nerror: " + e.getMessage());
            return false;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
