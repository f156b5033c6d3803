package app.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shared View.OnTouchListener used by WelveNixActivity.
 *
 * Consumes move events and lets every other touch event through.
 */
public final class MoveTouchListener implements View.OnTouchListener {

    // Singleton instance
    public static final MoveTouchListener INSTANCE = new MoveTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Returning true consumes only ACTION_MOVE events, so the view never scrolls or drags,
        // while taps and other events still reach it.
        return action == MotionEvent.ACTION_MOVE;
    }
}
