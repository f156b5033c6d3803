/*
 * Loads the report list under the store lock. A non-null result from the report store is used as
 * is; only otherwise is the legacy file migrated: its flag and session time are copied and
 * persisted, its reports appended, the file deleted, and the merged list written back.
 */
package analytics.store;

import java.util.Collections;
import java.util.List;

/**
 * Loads the stored session reports, migrating the legacy file if it exists
 */
public class SaveTask extends Action {

  public final SessionStore store;

  public SaveTask(SessionStore store) {
    this.store = store;
  }

  @Override
  public void execute() {
    synchronized (store) {
      List<SessionReport> sessions = store.reportStore.read();
      if (sessions != null) {
        store.reports.addAll(sessions);
      } else if (store.legacyFile.exists()) {
        // Read the data from the legacy file
        StoredData data = FileBlobReader.readBlobFile(store.legacyFile);
        if (data != null) {
          boolean enabled = data.enabled;
          // A session time of 0 or less is replaced by the current timestamp.
          long sessionTime = data.sessionTime <= 0 ? AppContext.getInstance().getTimestamp() : data.sessionTime;
          store.enabled = enabled;
          store.sessionTime = sessionTime;

          store.saveState();

          // Extract the session reports
          List<SessionReport> sessionReports = data.reports == null ? null : Collections.unmodifiableList(data.reports);
          if (sessionReports != null) {
            store.reports.addAll(sessionReports);
          }
        }
        // Deleted even when unreadable, so a bad legacy file is not read again on a later run.
        store.legacyFile.delete();

        synchronized (store) {
          store.reportStore.write(store.reports);
        }
      }
    }
  }
}
