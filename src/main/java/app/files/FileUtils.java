/*
 * Maps a media path to where its file lives on the device: web addresses go to the sync manager's
 * local media path, any other path is resolved under the app's cache path.
 */
package app.files;

import android.text.TextUtils;

import com.evvitra.guide.app.App;

import app.sync.SyncManager;

/**
 * File locations of media on the device.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Where a picture is stored on the device: a URL maps to its synced copy in the picture folder,
     * any other path lies inside the downloaded tours. The file need not exist.
     */
    public static String getLocalPath(String path) {
        // Null or empty input comes back unchanged, so callers can pass a missing path through.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.startsWith("http")) {
            return SyncManager.localMediaPath(path, true);
        }
        return App.buildCachePath(path);
    }
}
