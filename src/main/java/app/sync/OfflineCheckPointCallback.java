package app.sync;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.evvitra.guide.model.db.OfflineCheckPoint;

import java.sql.SQLException;

public class OfflineCheckPointCallback implements F.f<Void> {

	public final CheckpointSync manager;
	public final OfflineCheckPoint checkPoint;

	public OfflineCheckPointCallback(
			CheckpointSync checkpointSync, OfflineCheckPoint checkPoint) {
		this.manager = checkpointSync;
		this.checkPoint = checkPoint;
	}

	/**
	 * A successful upload removes the stored row matching this tour and location.
	 */
	@Override public void b(F.d_2<Void> call, F.w_2<Void> response) {
		if (response.a()) {
			// Once uploaded, the stored offline checkpoint is no longer needed
			try {
				DeleteBuilder builder = manager.databaseHelper.getDao(OfflineCheckPoint.class).deleteBuilder();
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

	@Override public void a(F.d_2<Void> call, Throwable t) {

	}
}
