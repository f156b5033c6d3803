package app.activity;

import android.view.View;

import com.evvitra.guide.activity.DownloadWizardActivity;

/**
 * View.OnClickListener that closes the DownloadWizardActivity bound in the
 * constructor by calling {@code Activity.finish()}.
 */
public final class DownloadWizardCloseListener implements View.OnClickListener {

    public final DownloadWizardActivity activity;

    public DownloadWizardCloseListener(DownloadWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the activity passed in is finished; the click on view v is not used.
        activity.finish();
    }
}
