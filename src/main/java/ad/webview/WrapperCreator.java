/*
 * Binder interface whose single method returns an IBinder for a zzd argument.
 */
package ad.webview;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.zzd;

public interface WrapperCreator extends IInterface {

    IBinder wrapBinder(zzd object);
}
