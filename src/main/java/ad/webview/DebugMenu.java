package ad.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;

/** The ads SDK's debug menu for one ad unit: a dialog naming the ad unit. */
public class DebugMenu {
    public final Context context;
    public String adUnitId;

    public DebugMenu(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage(adUnitId).show();
    }

    /** Takes the touches on an ad's container; the gesture that opens the menu can't be read from the code, so none does. */
    public void dispatchTouch(MotionEvent event) {
    }
}
