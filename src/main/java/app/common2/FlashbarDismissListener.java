package app.common2;

import com.andrognito.flashbar.Flashbar;

/**
 * Dismisses the flashbar first, then forwards the event to the wrapped listener if there is one.
 */
public final class FlashbarDismissListener implements Flashbar.b {
    public final Flashbar.b listener;

    public FlashbarDismissListener(Flashbar.b listener) {
        this.listener = listener;
    }

    @Override
    public final void a(Flashbar flashbar) {
        Flashbar.b listener = this.listener;
        flashbar.a();
        if (listener != null) {
            listener.a(flashbar);
        }
    }
}
