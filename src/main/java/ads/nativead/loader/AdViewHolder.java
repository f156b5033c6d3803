/*
 * Holds the state of one ad view and keeps the on-screen position and edge visibility of its
 * container in step with the ad's web view. The constructor records signal values into shared
 * metadata, then builds an AdContainer unless size.j or size.n is set, passing this holder as that
 * container's layout and scroll listener. Layout and scroll callbacks both run updateVisibility,
 * which does nothing until adData, its web view and that view's listeners are set. updateTiming
 * copies timing values from adData into the shared TimingState under its lock, and stop cancels
 * pending request and rendering work.
 */
package ads.nativead.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import ads.loader.AdLoaderConfig;
import ads.loader.AdLoaderJob;
import ads.loader.AdLoaderState;
import ads.loader.CorrelationIdProvider;
import ads.loader.DisplayUtil;
import ads.reward.client.RewardClient;
import billing.signature.SignatureVerifier;

import ad.webview.ActivityViewListeners;
import ad.webview.AdEventListener;
import ad.webview.AdInfo;
import ad.webview.AdOverlay;
import ad.webview.AdRenderer;
import ad.webview.AdResponseState;
import ad.webview.AdVisibilityListener;
import ad.webview.AdWebView;
import ad.webview.AssetHolder;
import ad.webview.ClickHandler;
import ad.webview.ContentData;
import ad.webview.DebugMenu;
import ad.webview.FeatureFlags;
import ad.webview.KeepAnnotation;
import ad.webview.MetadataHolder;
import ad.webview.NativeAsset;
import ad.webview.RemoteCallback;
import ad.webview.RequestTask;
import ad.webview.Signal;
import ad.webview.SignalRegistry;
import ad.webview.Throttle;
import ad.webview.TimingState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import androidx.collection.SimpleArrayMap;

@KeepAnnotation
public final class AdViewHolder implements
                                ViewTreeObserver.OnGlobalLayoutListener,
                                ViewTreeObserver.OnScrollChangedListener {

    public final Context context;

    public AdSizeParcel adSize;
    public String adUnitId;

    public final VersionInfoParcel version;
    public final String uuid;

    public NativeAdOptionsParcel nativeAdOptions;
    public VideoOptionsParcel videoOptions;

    public AdInfo adInfo = null;
    public RemoteCallback remoteCallback;

    public SimpleArrayMap<String, AssetHolder> assets;
    public AdOverlay overlay;

    public AdResponseState adData;
    public AdResponseState.AdResponseStateCallback responseCallback;
    public RequestTask adRequest;
    public SignatureVerifier adContent;
    public AdRenderer adRenderer;
    public ContentData contentData;

    public Throttle throttle;
    public final AdVisibilityListener requestLimiter;
    public AdEventListener eventListener;

    public AdLoaderState loaderState;
    public AdLoaderConfig loaderConfig;
    public AdLoaderJob loaderJob;

    public CorrelationIdProvider correlationIds;
    public TimingState timing;
    public RewardClient rewardClient;
    public List<String> keywords;

    public AdContainer container;
    public View contentView = null;
    public ClickHandler clickHandler;

    /**
     * 0 means idle: isIdle tests for it, and stop halts web view loading only in that state.
     */
    public int loadingState = 0;
    public boolean ready = false;
    public HashSet<TimingState> activeTimings = null;

    /**
     * Last position sent to the web view listeners; -1 makes the first measured position differ
     * and get sent, unless a coordinate is itself -1.
     */
    public int lastX = -1, lastY = -1;

    public SimpleArrayMap<String, NativeAsset> nativeAssets;

    public AdViewHolder(final Context context,
                        final AdSizeParcel size,
                        final String adUnitId,
                        final VersionInfoParcel version) {
        FeatureFlags.init(context);
        final MetadataHolder metadata = PurchaseInfoProvider.getInstance().getMetadata();
        if (metadata != null) {
            final SignalRegistry signals = PurchaseInfoProvider.getSignals();
            // Values are appended to the list returned by getStringSignals, then each non-null
            // extra value, then version.h when it is non-zero; for example signals [a], extras b
            // and null, and version.h 7 give "a,b,7" stored under "e".
            final List<String> data = signals.getStringSignals();
            for (final Signal<String> entry : signals.extraStringSignals) {
                final String value = entry.getValue();
                if (value != null) {
                    data.add(value);
                }
            }
            if (version.h != 0) {
                data.add(Integer.toString(version.h));
            }
            final MetadataHolder current = PurchaseInfoProvider.getInstance().getMetadata();
            // With no values collected, any existing "e" entry is left as it was.
            if (!data.isEmpty()) {
                current.entries.put("e", TextUtils.join(",", data));
            }
        }
        uuid = UUID.randomUUID().toString();
        // When size.j or size.n is set, container stays null and updateVisibility then does
        // nothing for this holder.
        if (size.j || size.n) {
            container = null;
        } else {
            // The holder is passed as both the layout and the scroll listener, so its
            // onGlobalLayout and onScrollChanged drive updateVisibility; the container starts
            // invisible with minimum dimensions from size.l and size.i.
            container = new AdContainer(context, adUnitId, this, this);
            container.setMinimumWidth(size.l);
            container.setMinimumHeight(size.i);
            container.setVisibility(View.INVISIBLE);
        }
        this.adSize = size;
        this.adUnitId = adUnitId;
        this.context = context;
        this.version = version;
        requestLimiter = new AdVisibilityListener(new VisibilityTracker(this));
        // Only scroll-triggered updates consult this throttle; see updateVisibility.
        this.throttle = new Throttle(200L);
        nativeAssets = new SimpleArrayMap<>();
    }

    /**
     * fromScroll is true from onScrollChanged and false from onGlobalLayout.
     */
    public final void updateVisibility(final boolean fromScroll) {
        if (container != null && (adData != null)) {
            if (adData.webView == null || adData.webView.getWebViewListeners() == null) {
                return;
            }
            boolean shouldUpdate = true;
            // Scroll updates are dropped when the throttle refuses them; layout updates always go
            // through.
            if (fromScroll && !throttle.isAllowed()) {
                shouldUpdate = false;
            }
            if (shouldUpdate) {
                if (adData.webView.getWebViewListeners().isEnabled()) {
                    final int[] loc = new int[2];
                    container.getLocationOnScreen(loc);
                    // Screen coordinates pass through DisplayUtil.toPixels before comparison, so
                    // lastX and lastY hold converted values.
                    final int x = DisplayUtil.getInstance().toPixels(context, loc[0]);
                    final int y = DisplayUtil.getInstance().toPixels(context, loc[1]);
                    // Only a changed position is sent: from the initial (-1, -1) a converted (30,
                    // 60) is sent and stored, and a second (30, 60) is skipped. The last argument
                    // is true for layout-triggered updates.
                    if (x != lastX || y != lastY) {
                        lastX = x;
                        lastY = y;
                        adData.webView.getWebViewListeners().updatePosition(lastX, lastY, !fromScroll);
                    }
                }
                if (container != null) {
                    // Edges are judged against the window's content view: if the container's
                    // visible rectangle has a different top or bottom than that view's, the edge
                    // counts as not visible.
                    final View root = container.getRootView().findViewById(android.R.id.content);
                    if (root != null) {
                        final Rect cRect = new Rect();
                        final Rect rRect = new Rect();
                        container.getGlobalVisibleRect(cRect);
                        root.getGlobalVisibleRect(rRect);
                        // These flags only go from true to false here; nothing in this class sets
                        // them back.
                        if (cRect.top != rRect.top) {
                            topVisible = false;
                        }
                        if (cRect.bottom != rRect.bottom) {
                            bottomVisible = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Both start true and are cleared by updateVisibility; scrolled becomes true after the first
     * scroll callback.
     */
    public boolean topVisible = true;
    public boolean bottomVisible = true;
    public boolean scrolled = false;

    /**
     * Pushes adData's startTime, delay and paused into timing, then stamps the current time. A
     * lastUpdate of -1 marks no start time, and then no later step notifies the listener.
     */
    public void updateTiming() {
        if (timing == null) {
            return;
        }
        if (adData != null) {
            final long startTime = adData.startTime;
            // Each value is set in its own locked block with its own notification, so the listener
            // sees one change per step; delay and paused are copied only once lastUpdate is not
            // -1.
            synchronized (timing.lock) {
                timing.lastUpdate = startTime;
                if (timing.lastUpdate != -1L) {
                    timing.listener.onTimingChanged(timing);
                }
            }
            synchronized (timing.lock) {
                if (timing.lastUpdate != -1L) {
                    timing.delay = adData.delay;
                    timing.listener.onTimingChanged(timing);
                }
            }
            synchronized (timing.lock) {
                if (timing.lastUpdate != -1L) {
                    timing.paused = adData.paused;
                    timing.listener.onTimingChanged(timing);
                }
            }
        }
        // Runs even when adData is null, using whatever lastUpdate the timing already held.
        final TimingState timingState = timing;
        final boolean isFluid = adSize.j;
        synchronized (timingState.lock) {
            if (timingState.lastUpdate != -1) {
                timingState.now = SystemClock.elapsedRealtime();
                // When adSize.j is set, now is updated but lastReport and the listener are left
                // alone.
                if (!isFluid) {
                    timingState.lastReport = timingState.now;
                    timingState.listener.onTimingChanged(timingState);
                }
            }
        }
    }

    /**
     * Web view loading is halted only while loadingState is 0; pending request and renderer work
     * is cancelled whenever present.
     */
    public void stop(final boolean clear) {
        if (loadingState == 0 && adData != null && adData.webView != null) {
            adData.webView.stopLoading();
        }
        if (adRequest != null) {
            adRequest.cancel();
        }
        if (adRenderer != null) {
            adRenderer.cancel();
        }
        // Clearing adData makes later updateVisibility calls return at once and updateTiming skip
        // its copy steps.
        if (clear) {
            adData = null;
        }
    }

    public boolean isIdle() {
        return loadingState == 0;
    }

    @Override
    public void onGlobalLayout() {
        updateVisibility(false);
    }

    @Override
    public void onScrollChanged() {
        // scrolled is set even when the throttle dropped the update.
        updateVisibility(true);
        scrolled = true;
    }

    /**
     * ViewSwitcher that hosts the ad's views, forwards touches to a DebugMenu and ties the
     * holder's layout and scroll listeners to its window attachment.
     */
    public static class AdContainer extends ViewSwitcher {

        public final ActivityViewListeners attachListener;
        public final DebugMenu renderer;

        public boolean interceptEnabled;

        public AdContainer(final Context context,
                           final String adUnitId,
                           final ViewTreeObserver.OnGlobalLayoutListener layoutListener,
                           final ViewTreeObserver.OnScrollChangedListener scrollListener) {
            super(context);
            this.renderer = new DebugMenu(context);
            this.renderer.adUnitId = adUnitId;
            this.interceptEnabled = true;
            // The listeners get the Activity only when the context is one; otherwise they get
            // null.
            if (context instanceof Activity) {
                attachListener = new ActivityViewListeners((Activity) context, this, layoutListener, scrollListener);
            } else {
                attachListener = new ActivityViewListeners(null, this, layoutListener, scrollListener);
            }
            // pending marks that an attach is wanted; it runs now only if the listeners are
            // already enabled, otherwise onAttachedToWindow performs it.
            attachListener.pending = true;
            if (attachListener.enabled) {
                attachListener.attach();
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (attachListener != null) {
                // Attaching to a window enables the listeners and performs an attach still pending
                // from construction.
                attachListener.enabled = true;
                if (attachListener.pending) {
                    attachListener.attach();
                }
            }
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (attachListener != null) {
                // Detaching disables and detaches the listeners; the next window attachment
                // enables them again.
                attachListener.enabled = false;
                attachListener.detach();
            }
        }

        @Override
        public boolean onInterceptTouchEvent(final MotionEvent event) {
            // Events are only copied to the DebugMenu; returning false means the container never
            // takes the touch from its children.
            if (interceptEnabled) {
                renderer.dispatchTouch(event);
            }
            return false;
        }

        @Override
        public void removeAllViews() {
            // Web view children are collected before removal and destroyed after it, since
            // super.removeAllViews empties the child list that getChildAt reads.
            final ArrayList<AdWebView> views = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null && child instanceof AdWebView) {
                    views.add((AdWebView) child);
                }
            }
            super.removeAllViews();
            for (final AdWebView view : views) {
                view.destroy();
            }
        }

    }

}
