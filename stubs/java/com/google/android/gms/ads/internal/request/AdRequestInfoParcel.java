/*
 * Keeps every ad request field as a public final field, set once by the constructor, and hands
 * parceling both ways to ads.request.AdRequestInfoParcelCreator: CREATOR reads through it and
 * writeToParcel writes through it.
 */
package com.google.android.gms.ads.internal.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.List;

/**
 * Stands in for play-services-ads' internal AdRequestInfoParcel (not in the served ads-lite 19): all
 * an ad request sends to the ad server, under the shrunk field names ads.request.AdRequestInfoParcelCreator
 * reads and writes (field ids 1 to 45 in order, 22 to 24 unused).
 */
public final class AdRequestInfoParcel implements Parcelable {
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new ads.request.AdRequestInfoParcelCreator();

    public final int d_5;
    public final Bundle g;
    public final AdRequestParcel h;
    public final AdSizeParcel i;
    public final String j;
    public final ApplicationInfo k;
    public final PackageInfo l;
    public final String m;
    public final String n;
    public final String o;
    public final VersionInfoParcel p;
    public final Bundle q;
    public final int r;
    public final List<String> s;
    public final Bundle t;
    public final boolean u;
    public final Messenger v;
    public final int w;
    public final int x;
    public final float y;
    public final String z;
    public final long A;
    public final String B;
    public final List<String> C;
    public final String D;
    public final NativeAdOptionsParcel E;
    public final List<String> F;
    public final long G;
    public final CapabilityParcel H;
    public final String I;
    public final float J;
    public final int K;
    public final int L;
    public final boolean M;
    public final boolean N;
    public final String O;
    public final boolean P;
    public final String Q;
    public final boolean R;
    public final int S;
    public final Bundle T;
    public final String U;

    /**
     * The constructor takes P right after J and ahead of K, not in field order, so positional
     * callers must follow this parameter list.
     */
    public AdRequestInfoParcel(int d_5, Bundle g, AdRequestParcel h, AdSizeParcel i, String j, ApplicationInfo k, PackageInfo l, String m, String n, String o, VersionInfoParcel p, Bundle q, int r, List<String> s, Bundle t, boolean u, Messenger v, int w, int x, float y, String z, long A, String B, List<String> C, String D, NativeAdOptionsParcel E, List<String> F, long G, CapabilityParcel H, String I, float J, boolean P, int K, int L, boolean M, boolean N, String O, String Q, boolean R, int S, Bundle T, String U) {
        this.d_5 = d_5;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
        this.R = R;
        this.S = S;
        this.T = T;
        this.U = U;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ads.request.AdRequestInfoParcelCreator.writeToParcel(this, parcel, flags);
    }
}
