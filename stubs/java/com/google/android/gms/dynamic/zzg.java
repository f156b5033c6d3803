package com.google.android.gms.dynamic;

import android.content.Context;

/**
 * Stands in for the old Play-services name of RemoteCreator (com.google.android.gms.dynamic.zzg,
 * play-services-basement before 11.x): names the creator class to load from Play services' remote
 * module. There is no Play services here, so nothing is loaded; the class name is kept, and asking for
 * the creator fails with zza (RemoteCreatorException).
 */
public abstract class zzg<T> {
    public final String className;

    protected zzg(String className) {
        this.className = className;
    }

    /** The remote creator for this context; here always zza, as no remote module can be loaded. */
    protected final T zzcr(Context context) throws zza {
        throw new zza("Could not get remote context for " + className);
    }

    /** Stands in for RemoteCreator.RemoteCreatorException: the remote creator could not be had. */
    public static class zza extends Exception {
        public zza(String message) {
            super(message);
        }
    }
}
