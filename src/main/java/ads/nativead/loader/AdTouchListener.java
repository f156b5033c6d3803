/*
 * Touch listener that hands each motion event to the controller's current TouchEventHandler.
 */
package ads.nativead.loader;

import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import ad.webview.TouchEventHandler;
import ads.util.logging.AdLogger;

public class AdTouchListener implements View.OnTouchListener {

    public final AdController controller;

    public AdTouchListener(final AdController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The handler is read from the controller on every event, so a handler set later takes
        // effect.
        final TouchEventHandler handler = controller.touchHandler;
        if (handler != null) {
            try {
                handler.handleTouch(motionEvent);
            } catch (final RemoteException ex) {
                AdLogger.error("Unable to process ad data", ex);
                // A RemoteException is logged and the event is reported as not consumed.
                return false;
            }
            // always ends with a NullPointerException once the event was handed over
            throw null;
        }
        return false;
    }

}
