/*
 * The binder-side type of a purchase manager. Stub maps a binder to it only when the object lives
 * in this process.
 */
package ad.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The binder interface of an ad's in-app purchase manager. */
public interface InAppPurchaseManager extends IInterface {

    abstract class Stub extends Binder implements InAppPurchaseManager {
        public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager";

        /** The manager the binder stands for in this process, or null (no remote managers here). */
        public static InAppPurchaseManager asInterface(IBinder binder) {
            // A null binder, or one with no local interface under DESCRIPTOR, yields null; no
            // proxy is built.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof InAppPurchaseManager ? (InAppPurchaseManager) local : null;
        }
    }
}
