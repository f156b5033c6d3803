package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stands in for the old Play-services name of IObjectWrapper (com.google.android.gms.dynamic.zzd,
 * play-services-basement before 11.x), which the served basement 17 no longer has: an object
 * passed across the ads SDK's binder interfaces.
 */
public interface zzd extends IInterface {

    /** The binder side of a wrapper; zzfd gives the wrapper a binder stands for. */
    abstract class zza extends Binder implements zzd {
        public zza() {
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static zzd zzfd(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A remote binder gives null here, where the AIDL stub's asInterface wraps it in a
            // proxy.
            return local instanceof zzd ? (zzd) local : null;
        }
    }
}
