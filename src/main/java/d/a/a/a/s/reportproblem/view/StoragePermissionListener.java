/*
 * Reacts to the four outcomes of an ActionCallback around the storage write permission on the
 * report-problem screen. Two of them ask the system for the permission, one shows an alert asking
 * the user to enable it, and one goes straight to picking images. The permission result comes back
 * to the activity under AppConstants.REQUEST_CODE_STORAGE.
 */
package d.a.a.a.s.reportproblem.view;

import androidx.core.app.ActivityCompat;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.reportproblem.views.ReportProblemActivity;

import app.common2.ActionCallback;
import app.common2.AppConstants;
import app.util.AppUtils;

public final class StoragePermissionListener implements ActionCallback {
    public final ReportProblemActivity activity;

    public StoragePermissionListener(ReportProblemActivity reportProblemActivity) {
        this.activity = reportProblemActivity;
    }

    @Override
    public void onReady() {
        // The activity's permission result handler must check this same request code to match the
        // answer to this request.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, AppConstants.REQUEST_CODE_STORAGE);
    }

    @Override
    public void onRetry() {
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, AppConstants.REQUEST_CODE_STORAGE);
    }

    @Override
    public void onDone() {
        ReportProblemActivity reportProblemActivity = this.activity;
        // The dialog shows the storage-enable message and gets null as its third argument.
        AppUtils.showAlertDialog(reportProblemActivity, reportProblemActivity.getString(R.string.permission_storage_enable_text), null).show();
    }

    @Override
    public void onCancel() {
        ReportProblemActivity reportProblemActivity = this.activity;
        int i = ReportProblemActivity.REQUEST_CODE_STORAGE;
        // Image picking starts here without another permission request.
        reportProblemActivity.pickImages();
    }
}
