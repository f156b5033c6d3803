/*
 * Adapts mediation requests for banner, interstitial, rewarded video and native ads onto Google
 * Mobile Ads SDK objects. Each request method creates an SDK object, attaches one of the nested
 * listener adapters, and loads it with an AdRequest from createAdRequest, which merges the
 * request's targeting with the extras that the subclass's buildExtras supplies. The nested
 * listeners forward SDK callbacks to the mediation listener with this adapter as the source, and
 * native loads are wrapped in mapper objects before they are reported. The video flow needs
 * initialize before loadAd, because initialize stores the application context and the listener
 * that videoAdListener forwards to. The fields hold the latest object of each format, and the
 * show, pause, resume and destroy methods act on those objects.
 */
package ads.mediation.admob;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;
import com.google.android.gms.ads.mediation.NativeContentAdMapper;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.google.android.gms.internal.ads.zzbgl;

import ads.common.logging.AdLog;
import ads.loader.ListItem;
import ad.webview.KeepAnnotation;

import java.util.Date;
import java.util.Set;

/**
 * Base adapter that loads banner, interstitial, native and video ads for a mediation request.
 */
@KeepAnnotation
public abstract class AbstractAdMobAdapter
    implements MediationBannerAdapter, MediationNativeAdapter, MediationRewardedVideoAdAdapter, zzbgl {

  /**
   * Parameter name for AdMob Ad Unit ID.
   */
  public static final String AD_UNIT_ID_PARAMETER = "pubid";

  /**
   * Holds the latest banner from requestBannerAd; getBannerView returns it, and the lifecycle
   * methods pause, resume and destroy it.
   */
  public AdView bannerView;
  /**
   * Set by requestInterstitialAd and read by showInterstitial, so a show acts on the most recently
   * requested interstitial.
   */
  public InterstitialAd interstitialAd;
  /**
   * Holds the loader from the most recent native request until onDestroy clears it.
   */
  private AdLoader adLoader;
  /**
   * Application context stored by initialize; loadAd refuses to run while it is null.
   */
  private Context context;

  /**
   * Rewarded video created by loadAd, shown by showVideo, and cleared when the video closes or on
   * destroy.
   */
  private InterstitialAd videoAd;

  /**
   * Set by initialize; a non-null value is what isInitialized reports, and every videoAdListener
   * callback dereferences it.
   */
  private MediationRewardedVideoAdListener initListener;

  /**
   * Forwards the video ad callbacks to the init listener.
   */
  public final RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
    // Each callback passes this adapter as the source. The listener is attached only in loadAd,
    // after the check that initListener is non-null.
    public void onRewardedVideoAdLoaded() { initListener.onAdLoaded(AbstractAdMobAdapter.this); }
    public void onRewardedVideoAdOpened() { initListener.onAdOpened(AbstractAdMobAdapter.this); }
    public void onRewardedVideoStarted() { initListener.onVideoStarted(AbstractAdMobAdapter.this); }
    // After the close is reported, the reference is dropped, so another loadAd is needed before
    // the next showVideo.
    public void onRewardedVideoAdClosed() { initListener.onAdClosed(AbstractAdMobAdapter.this); videoAd = null; }
    public void onRewarded(RewardItem item) { initListener.onRewarded(AbstractAdMobAdapter.this, item); }
    public void onRewardedVideoAdLeftApplication() { initListener.onAdLeftApplication(AbstractAdMobAdapter.this); }
    public void onRewardedVideoAdFailedToLoad(int errorCode) { initListener.onAdFailedToLoad(AbstractAdMobAdapter.this, errorCode); }
    public void onRewardedVideoCompleted() { initListener.onVideoCompleted(AbstractAdMobAdapter.this); }
  };

  /**
   * {@inheritDoc}
   **/
  @Override
  public Bundle getInterstitialAdapterInfo() {
    Bundle bundle = new Bundle();
    // The bundle carries a single int, 1, under the key "capabilities".
    bundle.putInt("capabilities", 1);
    return bundle;
  }

  /**
   * Loads a video ad; requires {@link #initialize} to have been called first.
   */
  @Override
  public void loadAd(com.google.android.gms.ads.mediation.MediationAdRequest adRequestInfo, Bundle serverParameters,
      Bundle additionalParameters) {
    Context appContext = this.context;
    // Both values come only from initialize; without them nothing is loaded, no listener is
    // called, and only an error is logged.
    if (appContext != null && initListener != null) {
      InterstitialAd ad = new InterstitialAd(appContext);
      this.videoAd = ad;
      ad.zzd(true);
      // The unit id comes from the "pubid" server parameter.
      ad.setAdUnitId(getAdUnitId(serverParameters));
      ad.setRewardedVideoAdListener(this.videoAdListener);
      // The request is built against the stored application context, not a caller-supplied one.
      this.videoAd.loadAd(createAdRequest(this.context, adRequestInfo, additionalParameters,
          serverParameters));
      return;
    }
    AdLog.logError("AdMobAdapter.loadAd called before initialize.", null);
  }

  /**
   * Initializes the adapter with the application context and reports to the init listener.
   *
   * @param context  context of the application
   * @param adRequestInfo  a basic ad request info
   * @param serverParameter  server parameter string
   * @param initListener listener to send initialization events
   * @param serverParameters  server parameters map
   * @param additionalParameters  additional parameters map
   */
  @Override
  public void initialize(Context context, com.google.android.gms.ads.mediation.MediationAdRequest adRequestInfo, String serverParameter,
      MediationRewardedVideoAdListener initListener, Bundle serverParameters, Bundle additionalParameters) {

    // Only the application context is kept; loadAd later creates the video ad from it.
    this.context = context.getApplicationContext();
    this.initListener = initListener;
    // Success is reported at once, without looking at any of the parameters.
    initListener.onInitializationSucceeded(this);
  }

  /**
   * Returns whether the adapter has been initialized
   *
   * @return returns {@code true} if the adapter has been initialized
   */
  @Override
  public boolean isInitialized() {
    // Stays true after onDestroy, because onDestroy does not reset initListener.
    return (initListener != null);
  }

  /**
   * Builds the ad request from the mediation request info and the extras bundle.
   */
  public AdRequest createAdRequest(Context context,
      com.google.android.gms.ads.mediation.MediationAdRequest adRequestInfo,
      Bundle additionalParameters, Bundle serverParameters) {
    // Each targeting value is copied only when the request carries one, so absent values leave the
    // builder's defaults in place.
    AdRequest.Builder builder = new AdRequest.Builder();

    Date birthday = adRequestInfo.getBirthday();
    if (birthday != null) {
      builder.setBirthday(birthday);
    }

    int gender = adRequestInfo.getGender();
    // A gender of 0 is treated as unset and is not passed on.
    if (gender != 0) {
      builder.setGender(gender);
    }

    // A null set adds no keywords, and because it is a Set, each keyword is added once.
    Set<String> keywords = adRequestInfo.getKeywords();
    if (keywords != null) {
      for (String keyword : keywords) {
        builder.addKeyword(keyword);
      }
    }

    Location location = adRequestInfo.getLocation();
    if (location != null) {
      builder.setLocation(location);
    }

    // The extras are built before the testing check because the "_emulatorLiveAds" flag is read
    // from them.
    Bundle networkExtras = buildExtras(additionalParameters, serverParameters);
    // When this flag is set, the current device's ID is added to the request's device ID set;
    // with "_emulatorLiveAds" set in the extras, the emulator's device ID is left out.
    if (adRequestInfo.isTesting()) {
      // The device id is resolved against the context argument, which is the application context
      // when loadAd calls this method.
      String deviceId = ListItem.getInstance().deviceIdFor(context);
      if (!(networkExtras.getBoolean("_emulatorLiveAds") && AdRequest.DEVICE_ID_EMULATOR.equals(deviceId))) {
        builder.addTestDevice(deviceId);
      }
    }

    // The value -1 leaves the setting unset; 1 maps to true and every other value to false.
    if (adRequestInfo.taggedForChildDirectedTreatment() != -1) {
      builder.tagForChildDirectedTreatment(adRequestInfo.taggedForChildDirectedTreatment() == 1);
    }

    // Copied on every request, whether true or false.
    builder.setIsDesignedForFamilies(adRequestInfo.isDesignedForFamilies());

    // The extras are stored under the AdMobAdapter class, which is the key this request uses
    // for the network's extras.
    builder.addNetworkExtrasBundle(AdMobAdapter.class, networkExtras);

    return builder.build();
  }

  /**
   * Builds the extras bundle attached to the ad request for {@link AdMobAdapter}.
   */
  public abstract Bundle buildExtras(Bundle additionalParameters,
      Bundle serverParameters);

  /**
   * requestNativeAd gets its builder through this method, so an override here changes the loader
   * used for native ads.
   */
  public AdLoader.Builder newAdLoaderBuilder(Context context, String adUnitId) {
    return new AdLoader.Builder(context, adUnitId);
  }

  /**
   * Returns adUnitId from server parameters map.
   */
  public String getAdUnitId(Bundle bundle) {
    // Bundle.getString returns null when the key is absent, and that null unit id is passed on to
    // the SDK object.
    return bundle.getString(AD_UNIT_ID_PARAMETER);
  }

  @Override
  public void onDestroy() {
    // The banner view gets an SDK destroy call before its reference is dropped; the other three
    // references are only cleared.
    if (bannerView != null) {
      bannerView.destroy();
      bannerView = null;
    }
    if (interstitialAd != null) {
      interstitialAd = null;
    }
    if (adLoader != null) {
      adLoader = null;
    }
    if (videoAd != null) {
      videoAd = null;
    }
  }

  @Override
  public void onPause() {
    // Only the banner takes part in pause and resume; when no banner has been requested, this does
    // nothing.
    if (bannerView != null) {
      bannerView.pause();
    }
  }

  @Override
  public void onResume() {
    if (bannerView != null) {
      bannerView.resume();
    }
  }

  @Override
  public void requestBannerAd(Context context,
      MediationBannerListener bannerListener, Bundle serverParameters, AdSize adSize,
      com.google.android.gms.ads.mediation.MediationAdRequest adRequestInfo, Bundle additionalParameters) {
    // Each request stores a new AdView in bannerView, and getBannerView then returns it.
    AdView adView = this.bannerView = new AdView(context);
    // The requested size is copied into a new object.
    adView.setAdSize(new AdSize(adSize.getWidth(), adSize.getHeight()));
    adView.setAdUnitId(getAdUnitId(serverParameters));
    // The adapter makes banner events reach the mediation listener with this adapter as the
    // source.
    adView.setAdListener(new BannerListenerAdapter(this, bannerListener));
    // The caller's context, not the stored application context, is used to resolve the test device
    // id.
    adView.loadAd(createAdRequest(context, adRequestInfo, additionalParameters, serverParameters));
  }

  @Override
  public View getBannerView() {
    return bannerView;
  }

  @Override
  public void requestInterstitialAd(Context context, MediationInterstitialListener interstitialListener,
      Bundle serverParameters, com.google.android.gms.ads.mediation.MediationAdRequest adRequestInfo, Bundle additionalParameters) {
    // A new interstitial replaces any earlier one on every request.
    InterstitialAd ad = this.interstitialAd = new InterstitialAd(context);
    ad.setAdUnitId(getAdUnitId(serverParameters));
    // Interstitial events are forwarded one-to-one to the mediation listener.
    ad.setAdListener(new InterstitialListenerAdapter(this, interstitialListener));
    ad.loadAd(createAdRequest(context, adRequestInfo, additionalParameters, serverParameters));
  }

  @Override
  public void showInterstitial() {
    // Requires an earlier requestInterstitialAd, since interstitialAd is set only there.
    interstitialAd.show();
  }

  @Override
  public void showVideo() {
    // Requires an earlier loadAd; onRewardedVideoAdClosed and onDestroy both clear videoAd.
    videoAd.show();
  }

  @Override
  public void requestNativeAd(Context context, MediationNativeListener nativeListener,
      Bundle serverParameters, NativeMediationAdRequest nativeOptions, Bundle additionalParameters) {
    // One instance serves as the general ad listener and as the listener for both native formats.
    NativeAdListenerAdapter adListenerAdapter = new NativeAdListenerAdapter(this, nativeListener);

    // The unit id is read straight from the bundle, so an override of getAdUnitId does not change
    // native requests.
    AdLoader.Builder builder =
        newAdLoaderBuilder(context, serverParameters.getString(AD_UNIT_ID_PARAMETER));
    builder.withAdListener(adListenerAdapter);

    NativeAdOptions adOptions = nativeOptions.getNativeAdOptions();
    // A null options object leaves the builder's default native options.
    if (adOptions != null) {
      builder.withNativeAdOptions(adOptions);
    }

    // App install and content listeners are registered as requested; a request may ask for both,
    // either or neither.
    if (nativeOptions.isAppInstallAdRequested()) {
      builder.forAppInstallAd(adListenerAdapter);
    }
    if (nativeOptions.isContentAdRequested()) {
      builder.forContentAd(adListenerAdapter);
    }

    adLoader = builder.build();
    // nativeOptions also serves as the targeting source for createAdRequest, so its birthday,
    // keywords, location and flags are applied.
    adLoader.loadAd(createAdRequest(context, nativeOptions, additionalParameters, serverParameters));
  }

  /**
   * Forwards each of its six AdListener callbacks to the banner listener, adding the adapter as
   * the source.
   */
  public static final class BannerListenerAdapter extends AdListener {

    public final AbstractAdMobAdapter adapter;
    public final MediationBannerListener listener;

    public BannerListenerAdapter(AbstractAdMobAdapter adapter, MediationBannerListener listener) {
      this.adapter = adapter;
      this.listener = listener;
    }

    @Override
    public void onAdClosed() {
      listener.onAdClosed(adapter);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
      listener.onAdFailedToLoad(adapter, errorCode);
    }

    @Override
    public void onAdLeftApplication() {
      listener.onAdLeftApplication(adapter);
    }

    @Override
    public void onAdLoaded() {
      listener.onAdLoaded(adapter);
    }

    @Override
    public void onAdOpened() {
      listener.onAdOpened(adapter);
    }

    @Override
    public void onAdClicked() {
      listener.onAdClicked(adapter);
    }
  }

  /**
   * Works like BannerListenerAdapter but for an interstitial listener.
   */
  public static final class InterstitialListenerAdapter extends AdListener {

    public final AbstractAdMobAdapter adapter;
    public final MediationInterstitialListener listener;

    public InterstitialListenerAdapter(AbstractAdMobAdapter adapter, MediationInterstitialListener listener) {
      this.adapter = adapter;
      this.listener = listener;
    }

    @Override
    public void onAdClosed() {
      listener.onAdClosed(adapter);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
      listener.onAdFailedToLoad(adapter, errorCode);
    }

    @Override
    public void onAdLeftApplication() {
      listener.onAdLeftApplication(adapter);
    }

    @Override
    public void onAdLoaded() {
      listener.onAdLoaded(adapter);
    }

    @Override
    public void onAdOpened() {
      listener.onAdOpened(adapter);
    }

    @Override
    public void onAdClicked() {
      listener.onAdClicked(adapter);
    }
  }

  /**
   * Reports loaded native ads through a mapper and forwards the general callbacks, including
   * impressions, to the native listener.
   */
  public static final class NativeAdListenerAdapter extends AdListener
      implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
      NativeContentAd.OnContentAdLoadedListener {

    public final AbstractAdMobAdapter adapter;
    public final MediationNativeListener listener;

    public NativeAdListenerAdapter(AbstractAdMobAdapter adapter, MediationNativeListener listener) {
      this.adapter = adapter;
      this.listener = listener;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
      // The SDK ad is wrapped so the mediation listener receives a NativeAppInstallAdMapper.
      listener.onAdLoaded(adapter, new AppInstallAdMapper(ad));
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
      listener.onAdLoaded(adapter, new ContentAdMapper(ad));
    }

    @Override
    public void onAdClosed() {
      listener.onAdClosed(adapter);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
      listener.onAdFailedToLoad(adapter, errorCode);
    }

    @Override
    public void onAdLeftApplication() {
      listener.onAdLeftApplication(adapter);
    }

    @Override
    public void onAdLoaded() {
      // Not forwarded to the native listener: the mappers above report the loaded ad.
    }

    @Override
    public void onAdImpression() {
      // Of the three listener adapters, only this one overrides onAdImpression.
      listener.onAdImpression(adapter);
    }

    @Override
    public void onAdOpened() {
      listener.onAdOpened(adapter);
    }

    @Override
    public void onAdClicked() {
      listener.onAdClicked(adapter);
    }
  }

  /**
   * Copies the app install ad's assets into the mapper when it is built; headline, body and call
   * to action are converted with toString, so the ad must supply all three.
   */
  public static class AppInstallAdMapper extends NativeAppInstallAdMapper {

    public final NativeAppInstallAd nativeAd;

    public AppInstallAdMapper(NativeAppInstallAd nativeAd) {
      this.nativeAd = nativeAd;
      setHeadline(nativeAd.getHeadline().toString());
      setImages(nativeAd.getImages());
      setBody(nativeAd.getBody().toString());
      setIcon(nativeAd.getIcon());
      setCallToAction(nativeAd.getCallToAction().toString());
      // The rating, store and price are left unchanged when the ad reports none.
      if (nativeAd.getStarRating() != null) {
        setStarRating(nativeAd.getStarRating());
      }
      if (nativeAd.getStore() != null) {
        setStore(nativeAd.getStore().toString());
      }
      if (nativeAd.getPrice() != null) {
        setPrice(nativeAd.getPrice().toString());
      }
      // Impression and click handling are marked as overridden; trackView below is where the view
      // receives the wrapped ad.
      setOverrideImpressionRecording(true);
      setOverrideClickHandling(true);
      zza(nativeAd.getVideoController());
    }

    @Override
    public void trackView(View view) {
      // Views that are not a NativeAdView are left untouched.
      if (view instanceof NativeAdView) {
        ((NativeAdView) view).setNativeAd(nativeAd);
      }
    }
  }

  /**
   * Works like AppInstallAdMapper but the logo is optional, the advertiser is required and
   * converted with toString, and no video controller is passed.
   */
  public static class ContentAdMapper extends NativeContentAdMapper {

    public final NativeContentAd nativeAd;

    public ContentAdMapper(NativeContentAd nativeAd) {
      this.nativeAd = nativeAd;
      setHeadline(nativeAd.getHeadline().toString());
      setImages(nativeAd.getImages());
      setBody(nativeAd.getBody().toString());
      if (nativeAd.getLogo() != null) {
        setLogo(nativeAd.getLogo());
      }
      setCallToAction(nativeAd.getCallToAction().toString());
      setAdvertiser(nativeAd.getAdvertiser().toString());
      setOverrideImpressionRecording(true);
      setOverrideClickHandling(true);
    }

    @Override
    public void trackView(View view) {
      // Only a NativeAdView receives the wrapped content ad; other views are ignored.
      if (view instanceof NativeAdView) {
        ((NativeAdView) view).setNativeAd(nativeAd);
      }
    }
  }
}
