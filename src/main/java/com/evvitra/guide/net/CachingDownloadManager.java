package com.evvitra.guide.net;

import com.evvitra.guide.app.App;

import app.common2.HashUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Process-wide file cache keyed by the MD5 of a URL; files live flat under downloadCache in the
 * app cache dir.
 */
public class CachingDownloadManager {
    private static CachingDownloadManager instance;
    /**
     * Holds file names, that is URL hashes, found on disk at startup; isCached rechecks the disk
     * before trusting an entry.
     */
    private ArrayList<String> cache = new ArrayList<>();
    private String cachePath = App.instance.getCacheDir().getAbsolutePath() + "/downloadCache";
    private DownloadManager downloadManager = DownloadManager.getInstance();

    public interface OnDownloadFinished {
        void onDownloadFinished(String str);
    }

    /**
     * A plain file occupying the cache path is replaced with a directory. ".part" files are
     * leftovers of interrupted downloads and are deleted, not indexed.
     */
    private void initCache() {
        File file = new File(this.cachePath);
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        if (file.exists() && file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                if (!file2.isDirectory()) {
                    String name = file2.getName();
                    if (getFileExtension(name).equals("part")) {
                        file2.delete();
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

    /**
     * Lazy singleton with no locking; first call must not race across threads.
     */
    public static CachingDownloadManager getInstance() {
        if (instance == null) {
            instance = new CachingDownloadManager();
        }
        return instance;
    }

    private String getUrlHash(String str) {
        return HashUtils.md5(str);
    }

    /**
     * 46 is '.'; a name with no dot yields "". Hash names have no dot, so only ".part" files match
     * "part".
     */
    private String getFileExtension(String str) {
        int lastIndexOf = str.lastIndexOf(46);
        return lastIndexOf < 0 ? "" : str.substring(lastIndexOf + 1);
    }

    public boolean download(String str, OnDownloadFinished onDownloadFinished) {
        return download(str, onDownloadFinished, true);
    }

    /**
     * Only a cache hit invokes the callback, synchronously, and returns true; a miss returns false
     * without calling back. The boolean flag is ignored.
     */
    public boolean download(String str, OnDownloadFinished onDownloadFinished, boolean z) {
        if (isCached(str)) {
            onDownloadFinished.onDownloadFinished(getLocalPath(str));
            return true;
        }
        getLocalPath(str);
        return false;
    }

    /**
     * Drops the hash from the index if the file has vanished, so later calls stay false without
     * another disk check.
     */
    public boolean isCached(String str) {
        String urlHash = getUrlHash(str);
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

    public String getLocalPath(String str) {
        return this.cachePath + "/" + getUrlHash(str);
    }
}
