package ads.mediation.admob;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;

import d.h.A.n;
import ads.loader.A_2;
import ads.loader.B_2;
import ads.loader.H;
import d.j.b.c.a.m.j;
import d.j.b.c.a.m.k;
import d.j.b.c.a.m.l;
import ad.webview.N2;
import ad.webview.Q2;
import ad.webview.T3;
import ad.webview.a6;
import ad.webview.b1;
import ad.webview.e1;
import ad.webview.g1;
import ad.webview.p1;
import ad.webview.q1;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Base adapter that loads banner, interstitial, native and video ads for a mediation request.
 */
@T3
public abstract class AbstractAdMobAdapter
    implements d.j.b.c.a.m.c, d.j.b.c.a.m.g, d.j.b.c.a.n.b.a, a6 {

  /**
   * Parameter name for AdMob Ad Unit ID.
   */
  public static final String AD_UNIT_ID_PARAMETER = "pubid";

  public d.j.b.c.a.e bannerView;
  public d.j.b.c.a.f interstitialAd;
  private d.j.b.c.a.b adLoader;
  private Context context;

  private d.j.b.c.a.f videoAd;

  private d.j.b.c.a.n.b.b initListener;

  /**
   * Forwards the video ad callback to the init listener.
   */
  public final d.j.b.c.a.n.a videoAdListener = new d.j.b.c.a.n.a() {
    public void a() {
      ((d.j.b.c.a.l.g.b.a.b) initListener).h(AbstractAdMobAdapter.this);
    }
  };

  /**
   * {@inheritDoc}
   **/
  @Override
  public Bundle getInterstitialAdapterInfo() {
    Bundle bundle = new Bundle();
    bundle.putInt("capabilities", 1);
    return bundle;
  }

  /**
   * Loads a video ad; requires {@link #initialize} to have been called first.
   */
  @Override
  public void loadAd(d.j.b.c.a.m.a adRequestInfo, Bundle serverParameters,
      Bundle additionalParameters) {
    Context appContext = this.context;
    if (appContext != null && initListener != null) {
      d.j.b.c.a.f ad = new d.j.b.c.a.f(appContext);
      this.videoAd = ad;
      // Flags this ad as the video variant before the unit ID and listener are set, so it takes
      // effect ahead of the load at the end of this method.
      ad.a.i = true;
      String adUnitId = getAdUnitId(serverParameters);
      d.j.b.c.a.l.b.g adManager = ad.a;
      // The unit ID may be assigned only once per ad object; a fresh object is created above on
      // every call, so this check passes on the first load.
      if (adManager.g != null) {
        throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
      }
      adManager.g = adUnitId;
      d.j.b.c.a.f currentAd = this.videoAd;
      d.j.b.c.a.n.a listener = this.videoAdListener;
      d.j.b.c.a.l.b.g listenerManager = currentAd.a;
      try {
        // The listener is stored locally first, so an ad whose remote side does not exist yet can
        // still pick it up; it is forwarded now only when the remote ad is already present.
        listenerManager.h = listener;
        H remoteAd = listenerManager.f;
        if (remoteAd != null) {
          // A null listener is forwarded as null instead of being wrapped, which clears the remote
          // callback.
          remoteAd.W2(listener != null ? new d.j.b.c.a.l.g.a.f(listener) : null);
        }
      } catch (RemoteException e) {
        // A remote failure is only logged; the load below still runs.
        n.s("Failed to set the AdListener.", e);
      }
      this.videoAd.a(createAdRequest(this.context, adRequestInfo, additionalParameters,
          serverParameters));
      return;
    }
    // Without an application context and an init listener there is nothing to report to, so the
    // call is logged and ignored.
    n.c("AdMobAdapter.loadAd called before initialize.");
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
  public void initialize(Context context, d.j.b.c.a.m.a adRequestInfo, String serverParameter,
      d.j.b.c.a.n.b.b initListener, Bundle serverParameters, Bundle additionalParameters) {

    // Only the application context is kept, so the adapter does not hold on to the caller's
    // context beyond this call.
    this.context = context.getApplicationContext();
    this.initListener = initListener;
    ((d.j.b.c.a.l.g.b.a.b) initListener).f(this);
  }

  /**
   * Returns whether the adapter has been initialized
   *
   * @return returns {@code true} if the adapter has been initialized
   */
  @Override
  public boolean isInitialized() {
    // Initialization is judged by the listener alone; the context set in the same call is not
    // checked.
    return (initListener != null);
  }

  /**
   * Builds the ad request from the mediation request info and the extras bundle.
   */
  public d.j.b.c.a.c createAdRequest(Context context,
      d.j.b.c.a.m.a adRequestInfo,
      Bundle additionalParameters, Bundle serverParameters) {
    d.j.b.c.a.c.b builder = new d.j.b.c.a.c.b();

    Date birthday = adRequestInfo.c();
    if (birthday != null) {
      builder.a.g = birthday;
    }

    int gender = adRequestInfo.f();
    // Zero is treated as "no gender given" and leaves the builder's value unchanged.
    if (gender != 0) {
      builder.a.h = gender;
    }

    Set<String> keywords = adRequestInfo.e();
    if (keywords != null) {
      for (String keyword : keywords) {
        builder.a.a.add(keyword);
      }
    }

    Location location = adRequestInfo.getLocation();
    if (location != null) {
      builder.a.i = location;
    }

    // When this flag is set, the current device's ID is added to the request's device ID set.
    if (adRequestInfo.d()) {
      String deviceId = A_2.a().e(context);
      builder.a.d.add(deviceId);
    }

    // The value -1 leaves the setting unset; 1 maps to 1 and every other value maps to 0, so 2
    // becomes 0.
    if (adRequestInfo.a() != -1) {
      builder.a.j = adRequestInfo.a() == 1 ? 1 : 0;
    }

    builder.a.k = adRequestInfo.b();

    Bundle networkExtras = buildExtras(additionalParameters, serverParameters);
    // The extras are stored under the AdMobAdapter class name, which is the key this request uses
    // for the network's extras.
    builder.a.b.putBundle(AdMobAdapter.class.getName(), networkExtras);
    // With "_emulatorLiveAds" set in the extras, the device ID held in d.j.b.c.a.c.b is removed
    // from the device set built above.
    if (AdMobAdapter.class.equals(AdMobAdapter.class) &&
        networkExtras.getBoolean("_emulatorLiveAds")) {
      d.j.b.c.a.l.b.e.a requestBuilder = builder.a;
      String emulatorDeviceId = d.j.b.c.a.c.b;
      requestBuilder.d.remove(emulatorDeviceId);
    }

    return new d.j.b.c.a.c(builder, null);
  }

  /**
   * Builds the extras bundle attached to the ad request for {@link AdMobAdapter}.
   */
  public abstract Bundle buildExtras(Bundle additionalParameters,
      Bundle serverParameters);

  /**
   * Kept as a separate method so subclasses can supply a different loader builder for native
   * requests.
   */
  public d.j.b.c.a.b.a newAdLoaderBuilder(Context context, String adUnitId) {
    return new d.j.b.c.a.b.a(context, adUnitId);
  }

  /**
   * Returns adUnitId from server parameters map.
   */
  public String getAdUnitId(Bundle bundle) {
    // Returns null when the bundle has no "pubid" entry.
    return bundle.getString(AD_UNIT_ID_PARAMETER);
  }

  @Override
  public void onDestroy() {
    // Only the banner has a remote side that is destroyed here; the other ads are just dropped by
    // clearing their references.
    if (bannerView != null) {
      d.j.b.c.a.l.b.f delegate = bannerView.d_5;
      try {
        H remoteAd = delegate.g;
        if (remoteAd != null) {
          remoteAd.destroy();
        }
      } catch (RemoteException e) {
        n.s("Failed to destroy AdView.", e);
      }
      // Clearing the field makes later pause, resume and destroy calls do nothing for the banner.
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
    if (bannerView != null) {
      d.j.b.c.a.l.b.f delegate = bannerView.d_5;
      try {
        H remoteAd = delegate.g;
        if (remoteAd != null) {
          // Pause is forwarded only when a remote ad exists; before one is created there is
          // nothing to pause.
          remoteAd.i();
        }
      } catch (RemoteException e) {
        n.s("Failed to call pause.", e);
      }
    }
  }

  @Override
  public void onResume() {
    if (bannerView != null) {
      d.j.b.c.a.l.b.f delegate = bannerView.d_5;
      try {
        H remoteAd = delegate.g;
        if (remoteAd != null) {
          // Resume mirrors the pause path and also skips a banner that has no remote ad yet.
          remoteAd.m();
        }
      } catch (RemoteException e) {
        n.s("Failed to call resume.", e);
      }
    }
  }

  @Override
  public void requestBannerAd(Context context,
      d.j.b.c.a.m.d_2 bannerListener, Bundle serverParameters, d.j.b.c.a.d_2 adSize,
      d.j.b.c.a.m.a adRequestInfo, Bundle additionalParameters) {
    d.j.b.c.a.e adView = this.bannerView = new d.j.b.c.a.e(context);
    // The requested size is copied into a new object and wrapped as the only entry of the size
    // array.
    d.j.b.c.a.d_2 size = new d.j.b.c.a.d_2(adSize.a_4, adSize.b);
    d.j.b.c.a.l.b.f delegate = adView.d_5;
    d.j.b.c.a.d_2[] sizes = {size};
    // The size may be set only once per view; the view was just created, so this check passes on a
    // normal call.
    if (delegate.f != null) {
      throw new IllegalStateException("The ad size can only be set once on AdView.");
    }
    delegate.f = sizes;
    try {
      H remoteAd = delegate.g;
      if (remoteAd != null) {
        Context viewContext = delegate.i.getContext();
        d.j.b.c.a.d_2[] currentSizes = delegate.f;
        int mode = delegate.j;
        AdSizeParcel parcel = new AdSizeParcel(viewContext, currentSizes);
        // The parcel's flag is set only when the delegate's mode equals 1.
        parcel.p = mode == 1;
        remoteAd.G(parcel);
      }
    } catch (RemoteException e) {
      n.s("Failed to set the ad size.", e);
    }
    // A new layout pass is requested so the view is measured with the size that was just set.
    delegate.i.requestLayout();

    String adUnitId = getAdUnitId(serverParameters);
    d.j.b.c.a.l.b.f unitDelegate = bannerView.d_5;
    if (unitDelegate.h != null) {
      throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
    }
    unitDelegate.h = adUnitId;

    d.j.b.c.a.e listenerView = bannerView;
    BannerListenerAdapter listener = new BannerListenerAdapter(this, bannerListener);
    B_2 forwardingListener = listenerView.d_5.d_5;
    // The listener is swapped under the forwarding listener's lock, so a callback that is already
    // in progress sees either the old listener or the new one, never a partial change.
    synchronized (forwardingListener.a) {
      forwardingListener.b = listener;
    }
    listenerView.d_5.b(listener);

    d.j.b.c.a.e loadingView = bannerView;
    d.j.b.c.a.c request =
        createAdRequest(context, adRequestInfo, additionalParameters, serverParameters);
    d.j.b.c.a.l.b.f loadDelegate = loadingView.d_5;
    d.j.b.c.a.l.b.e requestData = request.a;
    try {
      // The remote ad is created on demand if no earlier call made it, so the load below has a
      // target.
      if (loadDelegate.g == null) {
        loadDelegate.e();
      }
      if (loadDelegate.g.I2(loadDelegate.b.a(loadDelegate.i.getContext(), requestData))) {
        // This value is recorded only when the remote load call returns true.
        loadDelegate.a.d_5 = requestData.f;
      }
    } catch (RemoteException e) {
      // A failed load is only logged; the banner listener gets no error callback from this path.
      n.s("Failed to load ad.", e);
    }
  }

  @Override
  public View getBannerView() {
    return bannerView;
  }

  @Override
  public void requestInterstitialAd(Context context, d.j.b.c.a.m.f interstitialListener,
      Bundle serverParameters, d.j.b.c.a.m.a adRequestInfo, Bundle additionalParameters) {
    // A new interstitial replaces any earlier one on every request, so the set-once check below
    // passes.
    d.j.b.c.a.f ad = this.interstitialAd = new d.j.b.c.a.f(context);
    String adUnitId = getAdUnitId(serverParameters);
    d.j.b.c.a.l.b.g adManager = ad.a;
    if (adManager.g != null) {
      throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
    }
    adManager.g = adUnitId;

    d.j.b.c.a.f currentAd = this.interstitialAd;
    InterstitialListenerAdapter listener =
        new InterstitialListenerAdapter(this, interstitialListener);
    d.j.b.c.a.l.b.g listenerManager = currentAd.a;
    try {
      listenerManager.d_5 = listener;
      H remoteAd = listenerManager.f;
      if (remoteAd != null) {
        remoteAd.h1(new d.j.b.c.a.l.b.n(listener));
      }
    } catch (RemoteException e) {
      n.s("Failed to set the AdListener.", e);
    }
    // The listener is also registered a second time through a.a(...), in addition to the remote
    // callback set above.
    currentAd.a.a(listener);
    this.interstitialAd
        .a(createAdRequest(context, adRequestInfo, additionalParameters, serverParameters));
  }

  @Override
  public void showInterstitial() {
    // Works only after requestInterstitialAd has created the ad.
    interstitialAd.b();
  }

  @Override
  public void showVideo() {
    // Works only after loadAd has created the video ad.
    videoAd.b();
  }

  @Override
  public void requestNativeAd(Context context, d.j.b.c.a.m.h nativeListener,
      Bundle serverParameters, l nativeOptions, Bundle additionalParameters) {
    NativeAdListenerAdapter adListenerAdapter = new NativeAdListenerAdapter(this, nativeListener);

    // The unit ID is read directly from "pubid" here instead of through getAdUnitId, so a subclass
    // override of that method does not apply to native requests.
    d.j.b.c.a.b.a builder =
        newAdLoaderBuilder(context, serverParameters.getString(AD_UNIT_ID_PARAMETER));
    try {
      builder.b.a2(new d.j.b.c.a.l.b.n(adListenerAdapter));
    } catch (RemoteException e) {
      n.s("Failed to set AdListener.", e);
    }

    NativeAdOptionsParcel optionsParcel = ((Q2) nativeOptions).g;
    d.j.b.c.a.b loader = null;
    d.j.b.c.a.j.b adOptions;
    if (optionsParcel == null) {
      adOptions = null;
    } else {
      d.j.b.c.a.j.b.b_2 optionsBuilder = new d.j.b.c.a.j.b.b_2();
      optionsBuilder.a = optionsParcel.g;
      optionsBuilder.b = optionsParcel.h;
      optionsBuilder.c = optionsParcel.i;
      int version = optionsParcel.d_5;
      // The version field controls which fields are read: version 2 and up adds one field, and
      // version 3 and up adds the video options. Version 1 copies only the first three fields.
      if (version >= 2) {
        optionsBuilder.e = optionsParcel.j;
      }
      if (version >= 3) {
        VideoOptionsParcel videoOptionsParcel = optionsParcel.k_2;
        // Video options stay unset when a version 3 or later parcel carries none.
        if (videoOptionsParcel != null) {
          d.j.b.c.a.h.b videoOptionsBuilder = new d.j.b.c.a.h.b();
          videoOptionsBuilder.a = videoOptionsParcel.g;
          optionsBuilder.d = new d.j.b.c.a.h(videoOptionsBuilder, null);
        }
      }
      adOptions = optionsBuilder.a();
    }
    if (adOptions != null) {
      try {
        builder.b.a3(new NativeAdOptionsParcel(adOptions));
      } catch (RemoteException e) {
        n.s("Failed to specify native ad options", e);
      }
    }

    Q2 options = (Q2) nativeOptions;
    List<String> formats = options.h;
    // Format "2" registers the app install listener and format "1" registers the content listener;
    // a request may ask for both, either or neither.
    if (formats != null && formats.contains("2")) {
      try {
        builder.b.l0(new p1(adListenerAdapter));
      } catch (RemoteException e) {
        n.s("Failed to add app install ad listener", e);
      }
    }

    formats = options.h;
    if (formats != null && formats.contains("1")) {
      try {
        builder.b.s0(new q1(adListenerAdapter));
      } catch (RemoteException e) {
        n.s("Failed to add content ad listener", e);
      }
    }

    // If building fails, the loader stays null and is still stored in adLoader.
    try {
      loader = new d.j.b.c.a.b(builder.a, builder.b.I1());
    } catch (RemoteException e) {
      n.p("Failed to build AdLoader.", e);
    }
    adLoader = loader;
    d.j.b.c.a.c request =
        createAdRequest(context, nativeOptions, additionalParameters, serverParameters);
    d.j.b.c.a.l.b.e requestData = request.a;
    try {
      loader.c.A2(loader.a.a(loader.b, requestData));
    } catch (RemoteException e) {
      n.p("Failed to load ad.", e);
    }
  }

  /**
   * Forwards each banner event to the mediation listener, passing this adapter as the source.
   */
  public static final class BannerListenerAdapter extends d.j.b.c.a.a
      implements d.j.b.c.a.l.b.a {

    public final AbstractAdMobAdapter adapter;
    public final d.j.b.c.a.m.d_2 listener;

    public BannerListenerAdapter(AbstractAdMobAdapter adapter, d.j.b.c.a.m.d_2 listener) {
      this.adapter = adapter;
      this.listener = listener;
    }

    @Override
    public void a() {
      ((N2) listener).d(adapter);
    }

    @Override
    public void b(int errorCode) {
      ((N2) listener).g(adapter, errorCode);
    }

    @Override
    public void c() {
      ((N2) listener).j(adapter);
    }

    @Override
    public void d() {
      ((N2) listener).m(adapter);
    }

    @Override
    public void e() {
      ((N2) listener).p(adapter);
    }

    @Override
    public void o() {
      ((N2) listener).a(adapter);
    }
  }

  /**
   * Forwards interstitial events the same way as the banner adapter, through the interstitial
   * callbacks.
   */
  public static final class InterstitialListenerAdapter extends d.j.b.c.a.a
      implements d.j.b.c.a.l.b.a {

    public final AbstractAdMobAdapter adapter;
    public final d.j.b.c.a.m.f listener;

    public InterstitialListenerAdapter(AbstractAdMobAdapter adapter, d.j.b.c.a.m.f listener) {
      this.adapter = adapter;
      this.listener = listener;
    }

    @Override
    public void a() {
      ((N2) listener).e(adapter);
    }

    @Override
    public void b(int errorCode) {
      ((N2) listener).h(adapter, errorCode);
    }

    @Override
    public void c() {
      ((N2) listener).k(adapter);
    }

    @Override
    public void d() {
      ((N2) listener).n(adapter);
    }

    @Override
    public void e() {
      ((N2) listener).q(adapter);
    }

    @Override
    public void o() {
      ((N2) listener).b(adapter);
    }
  }

  /**
   * Forwards native ad events; one instance serves both app install and content ads.
   */
  public static final class NativeAdListenerAdapter extends d.j.b.c.a.a
      implements d.j.b.c.a.j.d_2.a,
      d.j.b.c.a.j.e.a,
      d.j.b.c.a.l.b.a {

    public final AbstractAdMobAdapter adapter;
    public final d.j.b.c.a.m.h listener;

    public NativeAdListenerAdapter(AbstractAdMobAdapter adapter, d.j.b.c.a.m.h listener) {
      this.adapter = adapter;
      this.listener = listener;
    }

    @Override
    public void a() {
      ((N2) listener).f(adapter);
    }

    @Override
    public void b(int errorCode) {
      ((N2) listener).i(adapter, errorCode);
    }

    @Override
    public void c() {
      ((N2) listener).l(adapter);
    }

    @Override
    public void d() {
      // Not forwarded to the native listener.
    }

    @Override
    public void e() {
      ((N2) listener).r(adapter);
    }

    @Override
    public void o() {
      ((N2) listener).c(adapter);
    }
  }

  /**
   * Copies the assets of an app install native ad into the mapper's fields when it is created.
   */
  public static class AppInstallAdMapper extends j {

    public final d.j.b.c.a.j.d_2 nativeAd;

    public AppInstallAdMapper(d.j.b.c.a.j.d_2 nativeAd) {
      this.nativeAd = nativeAd;

      e1 appInstall = (e1) nativeAd;

      String headline;
      try {
        headline = appInstall.a_4.g();
      } catch (RemoteException ex) {
        n.p("Failed to get headline.", ex);
        headline = null;
      }
      d_5 = headline.toString();

      e = appInstall.b;

      String body;
      try {
        body = appInstall.a_4.d();
      } catch (RemoteException ex) {
        n.p("Failed to get body.", ex);
        body = null;
      }
      f = body.toString();

      g = appInstall.c;

      String callToAction;
      try {
        callToAction = appInstall.a_4.h();
      } catch (RemoteException ex) {
        n.p("Failed to get call to action.", ex);
        callToAction = null;
      }
      h = callToAction.toString();

      // The image field is left unchanged when the ad reports none.
      if (nativeAd.b() != null) {
        i = nativeAd.b();
      }

      String store;
      try {
        store = appInstall.a_4.Z();
      } catch (RemoteException ex) {
        n.p("Failed to get store", ex);
        store = null;
      }
      // The store and price are each requested twice: once to test for presence and once to read
      // the value.
      if (store != null) {
        String storeName;
        try {
          storeName = appInstall.a_4.Z();
        } catch (RemoteException ex) {
          n.p("Failed to get store", ex);
          storeName = null;
        }
        j = storeName.toString();
      }

      String price;
      try {
        price = appInstall.a_4.w();
      } catch (RemoteException ex) {
        n.p("Failed to get price.", ex);
        price = null;
      }
      if (price != null) {
        String priceText = null;
        try {
          priceText = appInstall.a_4.w();
        } catch (RemoteException ex) {
          n.p("Failed to get price.", ex);
        }
        k = priceText.toString();
      }

      // Both flags are set to true for every app install ad.
      a = true;
      b = true;

      try {
        // The video controller is bound only when the remote ad supplies one, but the controller
        // object is always assigned below.
        if (appInstall.a_4.n() != null) {
          appInstall.d_5.a(appInstall.a_4.n());
        }
      } catch (RemoteException ex) {
        n.p("Exception occurred while getting video controller", ex);
      }
      l = appInstall.d_5;
    }

    @Override
    public void a(View view) {
      if (view instanceof d.j.b.c.a.j.c) {
        ((d.j.b.c.a.j.c) view).a(nativeAd);
      }
    }
  }

  /**
   * Copies the assets of a content native ad into the mapper's fields when it is created.
   */
  public static class ContentAdMapper extends k {

    public final d.j.b.c.a.j.e nativeAd;

    public ContentAdMapper(d.j.b.c.a.j.e nativeAd) {
      this.nativeAd = nativeAd;

      g1 contentAd = (g1) nativeAd;

      String headline;
      try {
        headline = contentAd.a_4.g();
      } catch (RemoteException ex) {
        n.p("Failed to get headline.", ex);
        headline = null;
      }
      d_5 = headline.toString();

      e = contentAd.b;

      String body;
      try {
        body = contentAd.a_4.d();
      } catch (RemoteException ex) {
        n.p("Failed to get body.", ex);
        body = null;
      }
      f = body.toString();

      b1 logo = contentAd.c;
      // The logo field is left unchanged when the ad has no logo.
      if (logo != null) {
        g = logo;
      }

      String callToAction;
      try {
        callToAction = contentAd.a_4.h();
      } catch (RemoteException ex) {
        n.p("Failed to get call to action.", ex);
        callToAction = null;
      }
      h = callToAction.toString();

      String attribution = null;
      try {
        attribution = contentAd.a_4.X();
      } catch (RemoteException ex) {
        n.p("Failed to get attribution.", ex);
      }
      i = attribution.toString();

      a = true;
      b = true;
    }

    @Override
    public void a(View view) {
      if (view instanceof d.j.b.c.a.j.c) {
        ((d.j.b.c.a.j.c) view).a(nativeAd);
      }
    }
  }
}
