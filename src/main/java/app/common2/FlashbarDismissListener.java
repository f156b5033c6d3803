/*
 * Wraps a Flashbar action listener so a tap on the action first dismisses the bar and then goes to
 * the wrapped listener, if one was given.
 */
package app.common2;

import com.andrognito.flashbar.Flashbar;

public final class FlashbarDismissListener implements Flashbar.OnActionTapListener {
    public final Flashbar.OnActionTapListener listener;

    public FlashbarDismissListener(Flashbar.OnActionTapListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionTapped(Flashbar flashbar) {
        Flashbar.OnActionTapListener listener = this.listener;
        // With a null wrapped listener, tapping the action only dismisses the bar.
        flashbar.dismiss();
        if (listener != null) {
            listener.onActionTapped(flashbar);
        }
    }
}
