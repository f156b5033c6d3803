/*
 * Opens the app's ORMLite-backed SQLite database at schema version 6, creating every table on a
 * fresh install and migrating older schemas in version steps. The constructor forces the database
 * open at once, so onCreate or onUpgrade runs while the helper is being built. save and loadAll
 * pick the DAO from the model's class, so any mapped entity can be stored or listed through the
 * same two methods.
 */
package app.common2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.db.OfflineCheckPoint;
import com.evvitra.guide.model.db.OfflineLike;
import com.evvitra.guide.model.db.ReportProblem;
import com.evvitra.guide.model.db.ReportProblemType;
import com.evvitra.guide.model.download.DownloadableObject;

import java.sql.SQLException;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
	public static final String tag = DatabaseHelper.class.getSimpleName();

	public DatabaseHelper(final Context context)
	{
		// The version passed here is compared against the oldVersion thresholds in onUpgrade, so
		// raising it needs a matching new branch there.
		super(context, "shaka.db", null, 6);

		// Opening the writable database here runs creation or migration now, instead of on the
		// first DAO call.
		getWritableDatabase();
	}

	@Override
	public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion)
	{
		try
		{
			// The branches are independent and run in order, so a database at version 2 goes
			// through every step: columns for version 3, both version-4 blocks, then the version-5
			// and version-6 tables.
			if (oldVersion < 3)
			{
				final Dao<DownloadableObject, ?> dao = getDao(DownloadableObject.class);
				dao.executeRaw("ALTER TABLE `downloadableobject` ADD COLUMN isDownloadInProgress BOOLEAN;");
				dao.executeRaw("ALTER TABLE `downloadableobject` ADD COLUMN isPauseManually BOOLEAN;");
			}

			// Zeroing the content update time and setting the first-launch flag marks stored
			// content as out of date. The dataset_id column is added before the rows are read below,
			// as DownloadableObject maps it.
			if (oldVersion < 4)
			{
				// An SQLException in this step is printed and the migration goes on to the next
				// block.
				try
				{
					final AppContent appContent = App.getAppContent();
					appContent.setUpdateTime(0);
					Prefs.getPrefs().setContent(appContent);
					Prefs.getPrefs().setFirstLaunch450(true);

					getDao(DownloadableObject.class).executeRaw("ALTER TABLE `downloadableobject` ADD COLUMN dataset_id STRING;");
				}
				catch (SQLException e1)
				{
					e1.printStackTrace();
				}
			}

			// Rows manually paused become IDLE, other paused rows become PAUSED, and every row,
			// changed or not, is written back.
			if (oldVersion < 4)
			{
				final Dao<DownloadableObject, ?> dao = getDao(DownloadableObject.class);
				for (final DownloadableObject downloadableObject : dao.queryForAll())
				{
					if (downloadableObject.isPauseManually())
						downloadableObject.setState(DownloadableObject.State.IDLE);
					else if (downloadableObject.isPaused())
						downloadableObject.setState(DownloadableObject.State.PAUSED);

					getDao(DownloadableObject.class).createOrUpdate(downloadableObject);
				}
			}

			if (oldVersion < 5)
			{
				try
				{
					// A failure creating this table is printed and ignored, so later steps still
					// run.
					TableUtils.createTable(connectionSource, OfflineCheckPoint.class);
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}

			if (oldVersion < 6)
			{
				try
				{
					TableUtils.createTable(connectionSource, ReportProblem.class);
					TableUtils.createTable(connectionSource, ReportProblemType.class);
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (SQLException e)
		{
			Log.e(tag, e.getMessage());
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource)
	{
		try
		{
			// A failure creating any of these three tables aborts creation, while the report
			// tables below are created in an inner try whose failures are only printed.
			TableUtils.createTable(connectionSource, OfflineLike.class);
			TableUtils.createTable(connectionSource, OfflineCheckPoint.class);
			TableUtils.createTable(connectionSource, DownloadableObject.class);

			try
			{
				TableUtils.createTable(connectionSource, ReportProblem.class);
				TableUtils.createTable(connectionSource, ReportProblemType.class);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}

		}
		catch (SQLException e)
		{
			Log.e(tag, e.getMessage());
			throw new RuntimeException(e);
		}
	}

	public <T> Dao.CreateOrUpdateStatus save(final T model) throws SQLException
	{
		// The unchecked cast lets the DAO be chosen from the object's runtime class, and
		// createOrUpdate inserts the row or updates the one with the same id.
		return getDao((Class<T>) model.getClass()).createOrUpdate(model);
	}

	/** Stores a problem report (new or already stored) until ProblemSubmitter uploads it. */
	public void saveReportProblem(final ReportProblem reportProblem) throws SQLException
	{
		save(reportProblem);
	}

	public <T> List<T> loadAll(final Class<T> type) throws SQLException
	{
		// Returns every stored row of the given type.
		return getDao(type).queryForAll();
	}
}
