/*
 * Wraps DialogFragment.show so that a show attempt throwing IllegalStateException is reported to
 * Crashlytics and retried as an add transaction committed with state loss allowed. showSafely and
 * showOnReady both end in this show: the first right away on the activity's fragment manager with
 * tag "dialog", the second through a ShowDialogRunnable handed to ActivityRunner.runWhenReady.
 */
package app.ui.dialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.base.PresenterDialogFragment;
import app.common2.ActivityRunner;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BaseDialogFragment<P extends BasePresenter> extends PresenterDialogFragment<P> {
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // Recorded as a non-fatal before the fallback, so the failure is still reported even
            // though the dialog gets added.
            FirebaseCrashlytics.getInstance().recordException(e);
            // Fall back to adding the dialog with state loss allowed
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
    public void showSafely(BaseActivity2 baseActivity) {
        // A null activity makes this a no-op: nothing is shown and nothing is thrown.
        if (baseActivity != null) {
            show(baseActivity.getSupportFragmentManager(), "dialog");
        }
    }
    public void showOnReady(FragmentManager fragmentManager, ActivityRunner activityRunner) {
        activityRunner.runWhenReady(new ShowDialogRunnable(this, fragmentManager));
    }
}
