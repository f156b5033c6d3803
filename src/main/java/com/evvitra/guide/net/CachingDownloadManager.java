/*
 * Keeps a disk cache of downloaded files in a "downloadCache" folder under the app cache
 * directory, naming each file by the MD5 hash of its URL. On first use the singleton scans that
 * folder, deletes leftover ".part" files from unfinished downloads and remembers the rest. Callers
 * ask isCached or download with a URL; a hit is answered at once with the local path, while a miss
 * returns false without calling back. App.instance must already be set before getInstance is first
 * called, since the cache path is built from it.
 */
package com.evvitra.guide.net;

import com.evvitra.guide.app.App;

import app.common2.HashUtils;

import java.io.File;
import java.util.ArrayList;

public class CachingDownloadManager {
    private static CachingDownloadManager instance;
    private ArrayList<String> cache = new ArrayList<>();
    private String cachePath = App.instance.getCacheDir().getAbsolutePath() + "/downloadCache";
    private DownloadManager downloadManager = DownloadManager.getInstance();

    public interface OnDownloadFinished {
        void onDownloadFinished(String localPath);
    }

    /**
     * Makes sure the cache folder exists, replacing a plain file of that name with a directory,
     * then loads the names of finished files into the in-memory list.
     */
    private void initCache() {
        File cacheDir = new File(this.cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (!cacheDir.isDirectory()) {
            cacheDir.delete();
            cacheDir.mkdirs();
        }
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            for (File cachedFile : cacheDir.listFiles()) {
                if (!cachedFile.isDirectory()) {
                    String name = cachedFile.getName();
                    // A ".part" file is a download that never got renamed to its final name, so it
                    // is incomplete and is removed instead of being reported as cached.
                    if (getFileExtension(name).equals("part")) {
                        cachedFile.delete();
                    } else {
                        this.cache.add(name);
                    }
                }
            }
        }
    }

    private CachingDownloadManager() {
        initCache();
    }

    public static CachingDownloadManager getInstance() {
        if (instance == null) {
            instance = new CachingDownloadManager();
        }
        return instance;
    }

    private String getUrlHash(String url) {
        return HashUtils.md5(url);
    }

    /**
     * Returns the text after the last '.' (code 46), or an empty string when there is none; for
     * "abc.part" this gives "part", for "abc" it gives "".
     */
    private String getFileExtension(String fileName) {
        int lastIndexOf = fileName.lastIndexOf(46);
        return lastIndexOf < 0 ? "" : fileName.substring(lastIndexOf + 1);
    }

    public boolean download(String url, OnDownloadFinished onDownloadFinished) {
        return download(url, onDownloadFinished, true);
    }

    /**
     * On a hit the callback runs synchronously on the calling thread and true is returned; on a
     * miss nothing is called back and false is returned, so the caller must fetch the file itself.
     */
    public boolean download(String url, OnDownloadFinished onDownloadFinished, boolean z) {
        if (isCached(url)) {
            onDownloadFinished.onDownloadFinished(getLocalPath(url));
            return true;
        }
        getLocalPath(url);
        return false;
    }

    /**
     * A hash in the list counts only if its file is still on disk; a file deleted behind the
     * manager's back is dropped from the list so later checks fail fast.
     */
    public boolean isCached(String url) {
        String urlHash = getUrlHash(url);
        if (!this.cache.contains(urlHash)) {
            return false;
        }
        boolean exists = new File(this.cachePath + "/" + urlHash).exists();
        if (!exists) {
            this.cache.remove(urlHash);
            return false;
        }
        return exists;
    }

    /**
     * Builds the path from the hash alone, so it is the same whether or not the file exists yet.
     */
    public String getLocalPath(String url) {
        return this.cachePath + "/" + getUrlHash(url);
    }
}
