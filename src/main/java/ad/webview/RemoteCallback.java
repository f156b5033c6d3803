/*
 * Binder interface that accepts a remote listener to call back.
 */
package ad.webview;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void setCallback(RemoteListener listener) throws RemoteException;
}
