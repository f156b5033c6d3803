/*
 * Holds a native content ad's fields as public, mutable values for the inherited stub to answer
 * with; images is an untyped List, and attribution, nativeAd and listener are plain Objects.
 */
package ads.sdk.client.core.nativead.loader.content;

import android.os.Bundle;

import java.util.List;

import ad.webview.AdImage;
import ad.webview.NativeContentAd;

/** A native content ad's fields, which its binder stub answers with (the stub's code 10 clears them all). */
public abstract class NativeContentAdImpl extends NativeContentAd.NativeContentAdStub {
    public String body;
    public List images;
    public String callToAction;
    public AdImage logo;
    public String headline;
    public String advertiser;
    public Object attribution;
    public Bundle extras;
    public Object nativeAd;
    public Object listener;
}
