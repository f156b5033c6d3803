package com.google.android.gms.dynamic;

/**
 * Stands in for the old Play-services name of ObjectWrapper (com.google.android.gms.dynamic.zze,
 * play-services-basement before 11.x): zzac wraps an object, zzae gives the wrapped object back.
 */
public final class zze<T> extends zzd.zza {
    private final T wrapped;

    private zze(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> zzd zzac(T object) {
        return new zze<>(object);
    }

    /** The object a wrapper of this process holds; a wrapper from elsewhere is not unwrapped. */
    public static <T> T zzae(zzd wrapper) {
        if (wrapper instanceof zze) {
            @SuppressWarnings("unchecked")
            T object = ((zze<T>) wrapper).wrapped;
            return object;
        }
        throw new IllegalArgumentException("The object wrapper does not hold a local object.");
    }
}
