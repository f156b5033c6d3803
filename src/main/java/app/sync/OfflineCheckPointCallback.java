/*
 * Retrofit callback for uploading one offline checkpoint. On a successful HTTP response it deletes
 * the stored OfflineCheckPoint rows that match the checkpoint's tourId and locationId, through a
 * DAO from CheckpointSync's dbHelper. Unsuccessful responses and failures leave the rows in place.
 */
package app.sync;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.evvitra.guide.model.db.OfflineCheckPoint;

import java.sql.SQLException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineCheckPointCallback implements Callback<Void> {

	public final CheckpointSync manager;
	public final OfflineCheckPoint checkPoint;

	public OfflineCheckPointCallback(
			CheckpointSync checkpointSync, OfflineCheckPoint checkPoint) {
		this.manager = checkpointSync;
		this.checkPoint = checkPoint;
	}

	@Override public void onResponse(Call<Void> call, Response<Void> response) {
		if (response.isSuccessful()) {
			// Once uploaded, the stored offline checkpoint is no longer needed
			try {
				DeleteBuilder builder = manager.dbHelper.getDao(OfflineCheckPoint.class).deleteBuilder();
				// The two equality conditions are joined with and, so only rows matching both the
				// tour and the location are removed.
				Where where = builder.where();
				where.eq("tourId", checkPoint.getTourId());
				where.and();
				where.eq("locationId", checkPoint.getLocationId());
				builder.delete();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override public void onFailure(Call<Void> call, Throwable t) {

	}
}
