package app.download.manager.unzip;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * UnzipTask represents an asynchronous unzip operation for a single file.
 * Expects file path (String) as parameter and returns boolean for
 * success/failure.
 */
public class UnzipTask extends AsyncTask<String, Void, Boolean> {

    public interface UnzipListener {
        void onError(String path);
        boolean onSuccess(String path);
    }

    public String zipPath;
    public UnzipListener listener;

    @Override
    public Boolean doInBackground(String... unziPath) {
        // Only the first argument is read; any further paths passed to execute are ignored.
        zipPath = unziPath[0];
        File archive = new File(zipPath);
        if (archive.exists()) {
            String destination = archive.getParent();
            InputStream in;
            try {
                in = new FileInputStream(zipPath);
                // Canonical base of the archive's folder, so entry targets can be compared after
                // resolving ".." and links.
                String base = new File(String.valueOf(destination)).getCanonicalPath();
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in));
                ZipEntry item;
                String path;
                byte[] buffer = new byte[1024];
                while ((item = zis.getNextEntry()) != null) {
                    // Stop unzipping if the task was cancelled.
                    if (isCancelled()) {
                        return false;
                    }

                    // Entry names come from the archive and may contain ".." segments or
                    // separators.
                    path = item.getName();
                    path = destination + File.separator + path;
                    File file = new File(path);
                    String target = file.getCanonicalPath();
                    // Skips any entry whose resolved target falls outside the archive's folder,
                    // e.g. "../x" resolving to the parent directory.
                    if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                        zis.closeEntry();
                        continue;
                    }
                    // For a new entry the file does not exist yet, so isDirectory is false and its
                    // parent is created.
                    File dir = file.isDirectory() ? file : file.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // A failure writing one entry is reported and the loop moves on, so the task
                    // can still return true.
                    try {
                        FileOutputStream fout = new FileOutputStream(path);
                        int total;
                        while ((total = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, total);
                        }
                        fout.close();
                    } catch (IOException ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }

                    zis.closeEntry();
                }

                // Reaching here means every entry was read; skipped or failed entries do not turn
                // the result into false.
                zis.close();
                return true;
            } catch (IOException ex) {

            }
        }

        // Also the result when the archive is missing or opening and reading it throws.
        return false;
    }

    @Override
    public void onCancelled(Boolean result) {
        super.onCancelled(result);
    }

    @Override
    public void onPostExecute(Boolean success) {
        if (listener != null) {
            if (success) {
                // The archive is deleted only when the listener returns true from onSuccess.
                if (listener.onSuccess(zipPath)) {
                    File file = new File(zipPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } else {
                listener.onError(zipPath);
            }
        }
    }
}
