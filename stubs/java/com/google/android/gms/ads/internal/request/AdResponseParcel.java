package com.google.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel;

import java.util.List;

/**
 * Stands in for play-services-ads' internal AdResponseParcel (not in the served ads-lite 19): the ad
 * server's answer to one request, under the shrunk field names ads.request.AdResponseParcelCreator reads
 * and writes. h is the page's base URL, i its HTML, k the error code (3 no fill), n true for an
 * interstitial, v true when the page may pass back to another network, w the passback URL that tells of
 * no fill, z true for an expandable ad.
 */
public final class AdResponseParcel implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AdResponseParcel> CREATOR = new ads.request.AdResponseParcelCreator();

    public int g_3;
    public String h;
    public String i;
    public List<String> j;
    public int k;
    public List<String> l;
    public long m;
    public boolean n;
    public long o;
    public List<String> p;
    public long q;
    public int r;
    public String s;
    public long t;
    public String u;
    public boolean v;
    public String w;
    public String x;
    public boolean y;
    public boolean z;
    public boolean A;
    public boolean B;
    public boolean C;
    public LargeParcelTeleporter D;
    public String E;
    public String F;
    public boolean G;
    public boolean H;
    public RewardItemParcel I;
    public List<String> J;
    public List<String> K;
    public boolean L;
    public AutoClickProtectionConfigurationParcel M;
    public boolean N;
    public String O;
    public List<String> P;
    public boolean Q;
    public String R;
    public SafeBrowsingConfigParcel S;
    public String T;
    public boolean U;

    public AdResponseParcel() {
    }

    public AdResponseParcel(int g_3, String h, String i, List<String> j, int k, List<String> l, long m, boolean n, long o, List<String> p, long q, int r, String s, long t, String u, boolean v, String w, String x, boolean y, boolean z, boolean A, boolean B, boolean C, LargeParcelTeleporter D, String E, String F, boolean G, boolean H, RewardItemParcel I, List<String> J, List<String> K, boolean L, AutoClickProtectionConfigurationParcel M, boolean N, String O, List<String> P, boolean Q, String R, SafeBrowsingConfigParcel S, String T, boolean U) {
        this.g_3 = g_3;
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
        ads.request.AdResponseParcelCreator.write(this, parcel, flags);
    }
}
