/*
 * Records like and unlike actions locally and sends them to the server in one batch. saveLike
 * updates or creates the row for a kind and object id. sendPendingLikes then puts every stored row
 * into a single request and, after a successful response, deletes all rows from the table.
 * updateTourLike also adjusts the like state and count of the matching tour in the saved content.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.model.TourLocation;
import com.evvitra.guide.model.db.OfflineLike;
import com.evvitra.guide.net.request.OfflineLikeRequest;

import app.common2.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class LikeSync {

    public static LikeSync instance;
    public final DatabaseHelper dbHelper = new DatabaseHelper(App.instance);
    public final ApiService api;

    public LikeSync() {
        api = RemoteServiceHelper.getRetrofitInstance(App.instance).create(ApiService.class);
    }

    /**
     * Rows are keyed by kind and object id, so liking and unliking the same object repeatedly
     * keeps one row holding the latest state.
     */
    public final void saveLike(int kind, int id, boolean isLiked) {
        OfflineLike like = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("kind", kind);
        params.put("objectId", id);
        try {
            List<OfflineLike> list=
                    dbHelper.getDao(OfflineLike.class).queryForFieldValues(params);
            if (list != null && list.size() > 0) {like = list.get(0);}
        } catch (SQLException e) {e.printStackTrace();}
        if (like == null) {
            like = new OfflineLike();
            like.setObjectId(id);
            like.setKind(kind);
        }
        like.setIsLiked(isLiked);
        try {dbHelper.save(like);
        } catch (SQLException e) {e.printStackTrace();}
        sendPendingLikes();
    }

    public void sendPendingLikes() {
        List<OfflineLike> list = null;
        try {
            List<OfflineLike> result=
                    dbHelper.getDao(OfflineLike.class).queryForAll();
            if (result != null && result.size() > 0) {list = result;}
        } catch (SQLException e) {e.printStackTrace();}
        if (list == null || list.size() == 0) {return;}
        // Each stored row adds its like object to one shared request; if that leaves the request
        // empty, no call is made.
        OfflineLikeRequest likeRequest = new OfflineLikeRequest();
        for (OfflineLike like: list) {likeRequest.addLike(like.getLikeObject());}
        if (likeRequest.isEmpty()) {return;}
        api.sendOfflineLikes(likeRequest).enqueue(new Callback<Void>(){
               public void onResponse(Call<Void> call, Response<Void> response) {
                   if(response.isSuccessful()) {
                       try {
                           // The delete builder has no where clause, so this clears the whole
                           // OfflineLike table.
                           Dao<OfflineLike, Integer> dao = dbHelper.getDao(OfflineLike.class);
                           DeleteBuilder<OfflineLike, Integer> deleteBuilder = dao.deleteBuilder();
                           PreparedDelete<OfflineLike> delete = deleteBuilder.prepare();
                           dao.delete(delete);
                       } catch (SQLException e) {e.printStackTrace();}
                   }
               }
               // On failure the rows stay, so the next sendPendingLikes call sends them again.
               public void onFailure(Call<Void> call,Throwable t) {}
        });
    }

    public static LikeSync getInstance() {
        if (instance == null) {instance = new LikeSync();}
        return instance;
    }

    /**
     * Tour likes are saved with kind 1. For example, a tour showing 10 likes becomes 11 on like
     * and 9 on unlike. The count and flag change, and content is saved, only if the tour exists in
     * the stored content.
     */
    public void updateTourLike(int id, boolean isLiked) {
        saveLike(1, id, isLiked);
        TourLocation tour = Prefs.getPrefs().getContent().getTourLocation(id);
        if (tour != null) {
            tour.setIsLiked(isLiked);
            tour.setLikes(tour.getLikes() + (isLiked ? 1 : -1));
            Prefs.getPrefs().saveContent();
        }
    }
}
