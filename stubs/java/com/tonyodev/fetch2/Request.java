package com.tonyodev.fetch2;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the Fetch download library (not served here): a URL to download into a file. The id
 * is derived from both, so the same request always has the same id.
 */
public class Request {
    private final String url;
    private final String file;
    /**
     * Priority and network type are stored but never read here, so unlike the library they order
     * no queue and limit no network.
     */
    private Priority priority = Priority.NORMAL;
    private NetworkType networkType = NetworkType.ALL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return (url.hashCode() * 31) + file.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public Uri getFileUri() {
        return Uri.fromFile(new File(file));
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }
}
