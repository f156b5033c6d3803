package com.google.android.gms.common.util;

/**
 * Stands in for old play-services-basement's platform-version checks (zzs, not in basement 17): zzayu
 * is "at least Jelly Bean", zzayw "at least Lollipop", read from the running platform.
 */
public final class zzs {
    private zzs() {}

    public static boolean zzayu() {
        return PlatformVersion.isAtLeastJellyBean();
    }

    public static boolean zzayw() {
        return PlatformVersion.isAtLeastLollipop();
    }
}
