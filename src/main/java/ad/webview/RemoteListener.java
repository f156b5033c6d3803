package ad.webview;

import android.os.IInterface;

/** A listener the ads SDK hands to its remote side, which calls it back over binder. */
public interface RemoteListener extends IInterface {
}
