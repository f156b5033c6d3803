/*
 * Holds a context and the ids the menu shows or asks about; show() is its only action.
 */
package ad.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 * The ads SDK's debug menu of a context: a dialog naming the ad unit, and which device link id its
 * debug-signal and preview checks ask about.
 */
public class DebugMenu {
    public final Context context;
    public String linkId;
    public String adUnitId;

    public DebugMenu(Context context) {
        this.context = context;
    }

    public void show() {
        // Each call builds and shows a new dialog whose whole message is adUnitId. It needs a
        // context able to host a window and must run on the main thread.
        new AlertDialog.Builder(context).setMessage(adUnitId).show();
    }

    /** Takes the touches on an ad's container; the gesture that opens the menu can't be read from the code, so none does. */
    public void dispatchTouch(MotionEvent event) {
    }
}
