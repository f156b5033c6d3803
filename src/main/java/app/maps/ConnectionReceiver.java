/*
 * Broadcast receiver that checks network availability on each broadcast and pushes a
 * ConnectionStatus to the download service. A live network always sets GOOD. With no network, NONE
 * is set only while the download store has pending downloads or the tour download manager still
 * holds file URIs.
 */
package app.maps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvitra.guide.model.ConnectionStatus;
import com.evvitra.guide.service.DownloadService;

import app.data.dao.DownloadableDao;

import app.util.AppUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    public ConnectionCallback mCallback;

    public ConnectionReceiver(ConnectionCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = AppUtils.isNetworkAvailable();
        // The callback must be a DownloadService; any other implementation makes this cast throw
        // ClassCastException.
        DownloadService service = (DownloadService) mCallback;
        ConnectionStatus status;
        if (connected) {
            status = ConnectionStatus.GOOD;
        } else {
            // Without a connection, only report when something is still waiting to download
            if (!((DownloadableDao) service.downloadStore).hasPendingDownloads()
                    && !(service.tourDownloadManager.fileUris.size() > 0)) {
                return;
            }
            status = ConnectionStatus.NONE;
        }
        service.setConnectionStatus(status);
    }

    public interface ConnectionCallback {
    }
}
