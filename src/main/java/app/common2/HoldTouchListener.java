/*
 * Turns touches on a view into a delayed hold confirmation. A press inside the view's bounds
 * switches it to the pressed background. Lifting the finger schedules a release 150 ms later,
 * which restores the normal background and calls the subclass hook onHoldConfirmed. Leaving the
 * bounds or a cancel event restores the view at once, without calling the hook. The optional map
 * Marker has its info window shown on both press and release. Every event returns false, so none
 * is consumed.
 */
package app.common2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.google.android.gms.maps.model.Marker;

public abstract class HoldTouchListener implements View.OnTouchListener {

    public final View view;
    public final Drawable normalBackground;
    public final Drawable pressedBackground;
    public Marker listener;
    public final Handler handler = new Handler();
    public boolean pressed = false;
    /**
     * Confirms only if the press is still active when this runs; cancelPress returns true only in
     * that case.
     */
    public final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (cancelPress())
                onHoldConfirmed(view, listener);
        }
    };

    public HoldTouchListener(View view) {
        this.view = view;

        normalBackground = App.instance.getResources().getDrawable(R.color.transparent);
        pressedBackground = App.instance.getResources().getDrawable(R.color.transparent);
    }

    public abstract void onHoldConfirmed(View v, final Marker listener);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (0 <= event.getX() && event.getX() <= view.getWidth()
                && 0 <= event.getY() && event.getY() <= view.getHeight()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!pressed) {
                        pressed = true;
                        handler.removeCallbacks(releaseRunnable);
                        view.setBackground(pressedBackground);
                        if (listener != null) {
                            listener.showInfoWindow();
                        }
                    }
                    return false;

                case MotionEvent.ACTION_UP:
                    // While this release waits its 150 ms, pressed stays true, so a new
                    // ACTION_DOWN in that window does nothing.
                    handler.postDelayed(releaseRunnable, 150L);
                    return false;

                case MotionEvent.ACTION_CANCEL:
                    break;

                default:
                    return false;
            }
        }
        // Reached on ACTION_CANCEL or on any event outside the view's bounds, and ends the press
        // without confirming it.
        cancelPress();
        return false;
    }

    public final boolean cancelPress() {
        if (pressed) {
            pressed = false;
            handler.removeCallbacks(releaseRunnable);
            view.setBackground(normalBackground);
            if (listener != null) {
                listener.showInfoWindow();
            }
            return true;
        }
        return false;
    }
}
