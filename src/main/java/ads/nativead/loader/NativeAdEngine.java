/*
 * Holds one native ad request's fixed inputs, taken by the constructor, along with its listeners
 * and options, which setters supply. loadAd then asks AdNetwork for an ad and reports the outcome
 * through adListener. Setters must run before loadAd to count for that load: availableAssets goes
 * into the request, and adListener is read once the request returns. The ready flag reflects only
 * the latest attempt.
 */
package ads.nativead.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.request.AdNetwork;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import ad.webview.AdSession2;
import ad.webview.ContentAdListener;
import ad.webview.CustomClickListener;
import ad.webview.CustomTemplateListener;
import ad.webview.ImageListener;

import ads.loader.AdListener;
import ads.loader.CorrelationIdProvider;

import androidx.collection.SimpleArrayMap;

import java.util.List;

/**
 * One native ad request: asks the ad network for an ad in the formats that have listeners and
 * tells the ad listener the outcome; ready once an ad has loaded.
 */
public class NativeAdEngine {
    /** AdRequest.ERROR_CODE_NO_FILL: the network had no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Context context;
    public final TaskRunner taskRunner;
    public final AdSizeParcel adSize;
    public final String adUnitId;
    public final AdSession2 adSession;
    public final VersionInfoParcel versionInfo;
    public ImageListener imageListener;
    public ContentAdListener contentAdListener;
    /**
     * The setter stores the caller's map itself, not a copy, so later changes the caller makes to
     * it show up here; keys are custom template ids.
     */
    public SimpleArrayMap<String, CustomTemplateListener> customTemplateListeners;
    public SimpleArrayMap<String, CustomClickListener> customClickListeners;
    public AdListener adListener;
    /**
     * Passed to AdNetwork.requestAd as is; null until setAvailableAssets runs.
     */
    public List<String> availableAssets;
    public NativeAdOptionsParcel nativeAdOptions;
    public CorrelationIdProvider mediationListener;
    /**
     * True only while the latest loadAd got an ad; a later failed load clears it.
     */
    public boolean ready;
    /**
     * Returned by getMediationName; stays null until assigned.
     */
    public String mediationName;

    /**
     * The fixed inputs are final and set once here; listeners and options start null.
     */
    public NativeAdEngine(Context context, TaskRunner taskRunner, AdSizeParcel adSize, String adUnitId, AdSession2 adSession, VersionInfoParcel versionInfo) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adSession = adSession;
        this.versionInfo = versionInfo;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setContentAdListener(ContentAdListener contentAdListener) {
        this.contentAdListener = contentAdListener;
    }

    public void setCustomTemplateListeners(SimpleArrayMap<String, CustomTemplateListener> customTemplateListeners) {
        this.customTemplateListeners = customTemplateListeners;
    }

    public void setCustomClickListeners(SimpleArrayMap<String, CustomClickListener> customClickListeners) {
        this.customClickListeners = customClickListeners;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAvailableAssets(List<String> availableAssets) {
        this.availableAssets = availableAssets;
    }

    public void setNativeAdOptions(NativeAdOptionsParcel nativeAdOptions) {
        this.nativeAdOptions = nativeAdOptions;
    }

    public void setMediationListener(CorrelationIdProvider mediationListener) {
        this.mediationListener = mediationListener;
    }

    public String getMediationName() {
        return mediationName;
    }

    public void loadAd(AdRequestParcel request) {
        // Called on the loadAd caller's thread; a null result means no ad.
        String ad = AdNetwork.requestAd(adUnitId, request, availableAssets);
        // Set before the listener check, so ready is updated even when no listener is registered.
        ready = ad != null;
        if (adListener == null) {
            return;
        }
        // Example: requestAd returns null, so ready becomes false and onAdFailedToLoad receives 3,
        // the no-fill code; any non-null string counts as loaded.
        if (ready) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
