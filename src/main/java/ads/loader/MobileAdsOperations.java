/*
 * Binder interface declaring four no-argument operations, each of which can throw RemoteException.
 */
package ads.loader;

import android.os.IInterface;
import android.os.RemoteException;

public interface MobileAdsOperations extends IInterface {
    public void initialize() throws RemoteException;
    public void resumeAds() throws RemoteException;
    public void pauseAds() throws RemoteException;
    public void refreshSettings() throws RemoteException;
}
