/*
 * The returned binder can be turned into a manager with InAppPurchaseManager.Stub.asInterface. The
 * activity arrives wrapped as zzd.
 */
package ad.webview;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;

/** The remote creator of in-app purchase managers (InAppPurchaseManagerCreatorImpl in Play services). */
public interface InAppPurchaseManagerCreatorService {
    IBinder createInAppPurchaseManager(zzd activity) throws RemoteException;
}
