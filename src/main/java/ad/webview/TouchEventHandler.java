/*
 * Delivers each touch MotionEvent to a handler; callers must handle RemoteException.
 */
package ad.webview;

import android.os.RemoteException;
import android.view.MotionEvent;

/** Takes the touches on an ad, across the SDK's binder (so a call can fail with RemoteException). */
public interface TouchEventHandler {
    void handleTouch(MotionEvent event) throws RemoteException;
}
