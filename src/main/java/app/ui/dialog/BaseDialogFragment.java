package app.ui.dialog;

import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.base.PresenterDialogFragment;
import app.common2.ActivityRunner;

public class BaseDialogFragment<P extends BasePresenter> extends PresenterDialogFragment<P> {
    @Override
    public void n0(FragmentManager manager, String tag) {
        try {
            super.n0(manager, tag);
        } catch (IllegalStateException e) {
            d.j.e.l.e.a().c(e);
            // Fall back to adding the dialog with state loss allowed
            u.l.c.a ft = new u.l.c.a(manager);
            ft.e(0, this, tag, 1);
            ft.j();
        }
    }
    public void showSafely(BaseActivity2 baseActivity) {
        // A null activity means nothing is shown.
        if (baseActivity != null) {
            n0(baseActivity.Z2(), "dialog");
        }
    }
    public void showOnReady(FragmentManager fragmentManager, ActivityRunner activityRunner) {
        // The dialog appears only once activityRunner runs the task, always with the tag "dialog".
        activityRunner.runWhenReady(new ShowDialogRunnable(this, fragmentManager));
    }
}
