package app.ui.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the wrapped dialog with the given fragment manager when run.
 */
public final class ShowDialogRunnable implements Runnable {
    public final BaseDialogFragment dialog;
    public final FragmentManager fragmentManager;

    @Override
    public final void run() {
        // Going through BaseDialogFragment.show means the fallback for an IllegalStateException also
        // applies when this runs later.
        this.dialog.show(
                this.fragmentManager, "dialog");
    }

    public ShowDialogRunnable(BaseDialogFragment dialog, FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }
}
