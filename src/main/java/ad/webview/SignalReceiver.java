/*
 * Broadcast receiver that, for any intent, calls the owning AdSession's onSignal with the fixed
 * value 3.
 */
package ad.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SignalReceiver extends BroadcastReceiver {
    public final AdSession owner;

    public SignalReceiver(AdSession owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.onSignal(3);
    }
}
