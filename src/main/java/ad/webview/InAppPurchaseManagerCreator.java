/*
 * Loads a remote creator by its class name through the dynamic loader base class, wraps the
 * activity for the remote side, and returns the created in-app purchase manager interface. A
 * remote call failure or a loading failure is logged and yields null, so callers must handle a
 * null result.
 */
package ad.webview;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.dynamic.zzg;

import ads.common.logging.AdLog;

@KeepAnnotation
public final class InAppPurchaseManagerCreator extends zzg<InAppPurchaseManagerCreatorService> {
    public InAppPurchaseManagerCreator() {
        super("com.google.android.gms.ads.InAppPurchaseManagerCreatorImpl");
    }

    public InAppPurchaseManager createPurchaseManager(Activity activity) {
        try {
            zzd wrappedActivity = zze.zzac(activity);
            return InAppPurchaseManager.Stub.asInterface(((InAppPurchaseManagerCreatorService) zzcr(activity)).createInAppPurchaseManager(wrappedActivity));
        } catch (RemoteException e) {
            AdLog.logError("Could not create remote InAppPurchaseManager.", e);
            return null;
        } catch (zza e2) {
            AdLog.logError("Could not create remote InAppPurchaseManager.", e2);
            return null;
        }
    }
 }
