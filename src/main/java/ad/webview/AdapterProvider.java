package ad.webview;

import android.os.IInterface;

/** Gives the remote ad manager the mediation adapters it may load, over binder. */
public interface AdapterProvider extends IInterface {
}
