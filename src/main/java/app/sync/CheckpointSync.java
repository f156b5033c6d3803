/*
 * Stores visited tour checkpoints in the local database and pushes them to the server.
 * saveCheckpoint reuses a row with the same tour and location id or creates one, saves it, then
 * sends every stored checkpoint. Each checkpoint goes in its own request, handled by an
 * OfflineCheckPointCallback that receives that row. One instance is created lazily through
 * getInstance.
 */
package app.sync;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.model.db.OfflineCheckPoint;
import com.evvitra.guide.net.request.SendCheckpointRequest;

import app.common2.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class CheckpointSync {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static CheckpointSync instance;
    public final DatabaseHelper dbHelper = new DatabaseHelper(App.instance);
    public ApiService api;

    public CheckpointSync() {
        api = RemoteServiceHelper.getRetrofitInstance(App.instance).create(ApiService.class);
    }

    /**
     * Looking up by both tour and location id means a repeat visit to the same point reuses one
     * row instead of adding a duplicate. A query error falls through to creating a new row.
     */
    public void saveCheckpoint(int tourId, int pointId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tourId", tourId);
        params.put("locationId", pointId);
        OfflineCheckPoint checkPoint = null;
        try {
            List<OfflineCheckPoint> list=
                    dbHelper.getDao(OfflineCheckPoint.class).queryForFieldValues(params);
            if (list != null && list.size() > 0) {checkPoint = list.get(0);}
        } catch (SQLException e) {e.printStackTrace();}
        if (checkPoint == null) {
            checkPoint = new OfflineCheckPoint();
            checkPoint.setTourId(tourId);
            checkPoint.setLocationId(pointId);
        }
        try {
            dbHelper.save(checkPoint);
        } catch (SQLException e) {e.printStackTrace();}
        // Every save triggers sending all pending checkpoints, not only this one.
        sendPendingCheckpoints();
    }

    public void sendPendingCheckpoints() {
        List<OfflineCheckPoint> list = null;
        try {
            List<OfflineCheckPoint> result=
                    dbHelper.getDao(OfflineCheckPoint.class).queryForAll();
            if (result != null && result.size() > 0) {list = result;}
        } catch (SQLException e) {e.printStackTrace();}
        // An empty table or a failed query means there is nothing to send.
        if (list == null || list.size() == 0) {return;}
        for (OfflineCheckPoint checkPoint: list) {
            // One request per stored row; the callback gets the row so it can act on it once the
            // response arrives.
            api.sendCheckpoint(
                    checkPoint.getTourId(),
                    new SendCheckpointRequest(checkPoint.getLocationId())
            ).enqueue(new OfflineCheckPointCallback(this, checkPoint));
        }
    }

    public static CheckpointSync getInstance() {
        if (instance == null) {instance = new CheckpointSync();}
        return instance;
    }
}
