/*
 * Defines the binder interface of a native ad image. Only images in this process can be resolved;
 * binders from other processes yield null.
 */
package ad.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The binder interface of a native ad's image. */
public interface AdImage extends IInterface {

    abstract class Stub extends Binder implements AdImage {
        public static final String DESCRIPTOR = "ad.webview.AdImage";

        public Stub() {
            // Registers this stub under DESCRIPTOR, so queryLocalInterface on it returns the stub
            // itself.
            attachInterface(this, DESCRIPTOR);
        }

        /** The image the binder stands for in this process, or null (no remote images here). */
        public static AdImage asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // A proxy for another process has no local interface, so the result is null rather
            // than a new proxy.
            return local instanceof AdImage ? (AdImage) local : null;
        }
    }
}
