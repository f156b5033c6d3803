/*
 * Handles the three clickable views of CreateAccountDialog, with clickType picking the action: 0
 * only dismisses, while 1 and 2 post a WelcomeRunnable for the activity held by the dialog's
 * createAccountListener or signInListener and then dismiss. The target is kept as Object and cast
 * on each click, so it must be a CreateAccountDialog.
 */
package app.ui.dialog;

import android.os.Handler;
import android.view.View;

import app.base.ActivityCallbackImpl;
import app.base.BaseActivity2;
import app.base.WelcomeRunnable;

import java.util.Objects;

public final class CreateAccountClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object dialog;

    public CreateAccountClickListener(int clickType, Object tag) {
        this.clickType = clickType;
        dialog = tag;
    }

    @Override
    public final void onClick(View it) {
        switch (clickType) {
            case 0:
                ((CreateAccountDialog) dialog).dismiss();
                return;
            case 1:
                CreateAccountDialog.ActivityCallbacks createAccountListener = ((CreateAccountDialog) dialog).createAccountListener;
                // The listener must be an ActivityCallbackImpl or this cast throws
                // ClassCastException, and its activity must be non-null or requireNonNull throws.
                ActivityCallbackImpl activityCallbackImpl = (ActivityCallbackImpl) createAccountListener;
                BaseActivity2 activity = activityCallbackImpl.activity;
                Objects.requireNonNull(activity);
                // A Handler built on this thread's looper runs the WelcomeRunnable on a later
                // pass, after this click handler and the dismiss below have finished.
                new Handler().post(new WelcomeRunnable(activity));
                ((CreateAccountDialog) dialog).dismiss();
                return;

            case 2:
                CreateAccountDialog.ActivityCallbacks signInListener = ((CreateAccountDialog) dialog).signInListener;
                ActivityCallbackImpl activityCallbackImpl2 = (ActivityCallbackImpl) signInListener;
                BaseActivity2 signInActivity = activityCallbackImpl2.activity;
                Objects.requireNonNull(signInActivity);
                new Handler().post(new WelcomeRunnable(signInActivity));
                ((CreateAccountDialog) dialog).dismiss();
                return;

            default:
                // Any clickType other than 0, 1 or 2 throws NullPointerException.
                throw null;
        }
    }
}
