/*
 * Queries the DownloadableObject table through the helper's ORMLite DAO: lookups by download id or
 * final id, a lookup that skips map rows, and checks for pending downloads or maps in progress.
 * Each method builds a fresh QueryBuilder, prints and swallows SQLException, and then returns null
 * or false.
 */
package app.data.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.evvitra.guide.model.download.DownloadableObject;

import app.common2.DatabaseHelper;
import app.data.Persistable;

import java.sql.SQLException;
import java.util.List;

public class DownloadableDao extends BaseDao<DownloadableObject> implements Persistable {

    public DownloadableDao(DatabaseHelper helper) {
        super(helper);
    }

    /**
     * Returns the first row whose downloadId matches, or null when none matches or the query
     * fails; with several matches, which row comes first is left to the database.
     */
    public DownloadableObject findByDownloadId(int downloadId) {
        try {
            Dao<DownloadableObject, String> dao = helper.getDao(DownloadableObject.class);
            QueryBuilder<DownloadableObject, String> queryBuilder = dao.queryBuilder();
            Where<DownloadableObject, String> where = queryBuilder.where();
            where.eq("downloadId", downloadId);
            List<DownloadableObject> able = queryBuilder.query();
            if (able.size() > 0)
                return able.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Like findByDownloadId but matches finalId, and unlike getDownloadableObject it also returns
     * map rows.
     */
    public DownloadableObject findByFinalId(int id) {
        try {
            Dao<DownloadableObject, String> dao = helper.getDao(DownloadableObject.class);
            QueryBuilder<DownloadableObject, String> queryBuilder = dao.queryBuilder();
            Where<DownloadableObject, String> where = queryBuilder.where();
            where.eq("finalId", id);
            List<DownloadableObject> able = queryBuilder.query();
            if (able.size() > 0)
                return able.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the tour or bundle row for this id (its finalId), leaving out map rows; null when
     * there is none or the query fails.
     */
    public DownloadableObject getDownloadableObject(int id) {
        try {
            Dao<DownloadableObject, String> dao = helper.getDao(DownloadableObject.class);
            QueryBuilder<DownloadableObject, String> queryBuilder = dao.queryBuilder();
            Where<DownloadableObject, String> where = queryBuilder.where();
            where.eq("finalId", id);
            where.and();
            where.ne("type", DownloadableObject.Type.MAP);
            List<DownloadableObject> able = queryBuilder.query();
            if (able.size() > 0)
                return able.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True when some row is downloading or queued to download; false when none is or the query
     * fails.
     */
    public boolean hasPendingDownloads() {
        try {
            Dao<DownloadableObject, String> dao = helper.getDao(DownloadableObject.class);
            QueryBuilder<DownloadableObject, String> queryBuilder = dao.queryBuilder();
            Where<DownloadableObject, String> where = queryBuilder.where();
            where.eq("state", DownloadableObject.State.DOWNLOADING);
            where.or();
            where.eq("state", DownloadableObject.State.WAITING);
            // countOf runs a count query instead of loading the rows.
            return queryBuilder.countOf() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns every map row in DOWNLOADING state, an empty list when there are none, and null only
     * when the query fails.
     */
    public final List<DownloadableObject> findMapsDownloading() {
        try {
            Dao<DownloadableObject, String> dao = helper.getDao(DownloadableObject.class);
            QueryBuilder<DownloadableObject, String> queryBuilder = dao.queryBuilder();
            Where<DownloadableObject, String> where = queryBuilder.where();
            where.eq("type", DownloadableObject.Type.MAP);
            where.and();
            where.eq("state", DownloadableObject.State.DOWNLOADING);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean hasMapsDownloading() {
        // Each findMapsDownloading call runs the query again, so this issues two queries when the
        // first returns a list; a failed query gives null and so false.
        return (findMapsDownloading() != null && findMapsDownloading().size() > 0);
    }
}
