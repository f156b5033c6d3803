/*
 * Keeps one shared registry of download listeners, fanning progress and error reports out to each
 * of them in registration order. Listeners are keyed by a string so that a caller can replace its
 * own listener. The instance is created lazily on the first getInstance call.
 */
package app.common2;

import com.mapbox.mapboxsdk.offline.OfflineRegion;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineDownloadTracker {

    public static OfflineDownloadTracker instance;
    public final List<DownloadListener> listeners = new ArrayList<>();
    public final Map<String, DownloadListener> listenersByKey = new HashMap<>();
    public long downloadedBytes;
    public long totalBytes;
    public OfflineRegion region;

    public static OfflineDownloadTracker getInstance() {
        if (instance == null)
            instance = new OfflineDownloadTracker();
        return instance;
    }

    /**
     * Re-adding an existing key removes the listener stored under that key.
     * The new one is then appended at the end.
     */
    public void addListener(String key, DownloadListener listener) {
        if (listenersByKey.containsKey(key)) {
            // List.remove(Object) drops the first equal entry. For example, adding a:L1, b:L2 and
            // then a:L3 leaves [L2, L3].
            listeners.remove(listenersByKey.get(key));
            listenersByKey.remove(key);
        }
        listeners.add(listener);
        listenersByKey.put(key, listener);
    }

    public static void notifyProgress(OfflineDownloadTracker tracker, int percent, int status) {
        // If a listener adds or removes listeners during the loop, the iterator throws. The
        // exception is only printed, and the listeners after that one miss this report.
        try {
            for (DownloadListener listener : tracker.listeners)
                listener.onProgress(percent, status);
        } catch (ConcurrentModificationException x) {
            x.printStackTrace();
        }
    }

    public static void notifyError(OfflineDownloadTracker tracker, int code, String err) {
        try {
            for (DownloadListener listener : tracker.listeners)
                listener.onError(code, err);
        } catch (ConcurrentModificationException x) {
            x.printStackTrace();
        }
    }

    public interface DownloadListener {

        void onProgress(int progress, int status);

        void onError(int code, String errms);

        void onBytes(long bytes);

        void onStatus(int status);

        void onFinished();
    }
}
