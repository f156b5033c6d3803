/*
 * Holds one rewarded ad's state in AdState, tracks playback in videoState, forwards rewards to the
 * app's listener over binder, and pings completion tracking URLs. The notify methods only move
 * videoState; delivering the reward and tracking completion are separate calls the caller makes.
 */
package ad.webview;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.List;

import ads.common.logging.AdLog;
import ads.nativead.loader.PurchaseInfoProvider;
import ads.reward.client.IRewardedVideoAdListener;

/**
 * The SDK side of one rewarded video ad: its state, and the events the mediation adapter reports
 * (through RewardedAdCallbackStub) passed on to the app's rewarded video listener.
 */
public class RewardedAdManager implements PlaceholderListener {
    /**
     * The values of videoState. It starts at VIDEO_IDLE and moves only through the notify methods
     * below.
     */
    public static final int VIDEO_IDLE = 0;
    public static final int VIDEO_PLAYING = 1;
    public static final int VIDEO_PAUSED = 2;
    public static final int VIDEO_COMPLETED = 3;

    public final AdState adState;
    /**
     * Volatile because adapter callbacks may set it from a thread other than the reader's.
     */
    public volatile int videoState = VIDEO_IDLE;

    public RewardedAdManager(AdState adState) {
        this.adState = adState;
    }

    /** Hands the reward to the app's listener. */
    public void deliverReward(RewardItemParcel rewardItem) {
        // With no listener yet, the reward is dropped without logging.
        if (adState.loader == null) {
            return;
        }
        // The listener lives behind binder. A RemoteException is logged, and the reward is not
        // retried.
        try {
            adState.loader.onRewarded(new RewardItemImpl(rewardItem));
        } catch (RemoteException e) {
            AdLog.logError("Could not call RewardedVideoAdListener.onRewarded().", e);
        }
    }

    public void notifyVideoPaused() {
        videoState = VIDEO_PAUSED;
    }

    public void notifyVideoResumed() {
        videoState = VIDEO_PLAYING;
    }

    public void notifyVideoCompleted() {
        videoState = VIDEO_COMPLETED;
    }

    /** Pings the ad's completion tracking URLs. */
    public void trackCompletion(AdData adData, boolean fromAdapter) {
        // Nothing is pinged without ad data and tracking info. Only videoCompleteUrls are sent
        // here, together with the version name, ad unit id and fromAdapter.
        if (adData != null && adData.trackingInfo != null) {
            PurchaseInfoProvider.getTrackingPinger().ping(adState.context, adState.version.versionName, adData, adState.adUnitId, fromAdapter,
                    adData.trackingInfo.videoCompleteUrls);
        }
    }

    /** What the manager knows of its ad. */
    public static class AdState {
        /**
         * Fixed at construction. adData and loader are set later and are volatile, so readers on
         * other threads see them.
         */
        public final Context context;
        public final VersionInfoParcel version;
        public final String adUnitId;
        public volatile AdData adData;
        public volatile IRewardedVideoAdListener loader;

        public AdState(Context context, VersionInfoParcel version, String adUnitId) {
            this.context = context;
            this.version = version;
            this.adUnitId = adUnitId;
        }
    }

    /** The loaded ad's data: its tracking URLs and the reward it grants. */
    public static class AdData {
        /**
         * Either field may be null; trackCompletion checks trackingInfo before using it.
         */
        public final TrackingInfo trackingInfo;
        public final RewardInfo rewardInfo;

        public AdData(TrackingInfo trackingInfo, RewardInfo rewardInfo) {
            this.trackingInfo = trackingInfo;
            this.rewardInfo = rewardInfo;
        }
    }

    /** URLs pinged when the video starts, completes and rewards. */
    public static class TrackingInfo {
        /**
         * Only videoCompleteUrls is read in this class.
         */
        public final List<String> videoStartUrls;
        public final List<String> videoCompleteUrls;
        public final List<String> rewardUrls;

        public TrackingInfo(List<String> videoStartUrls, List<String> videoCompleteUrls, List<String> rewardUrls) {
            this.videoStartUrls = videoStartUrls;
            this.videoCompleteUrls = videoCompleteUrls;
            this.rewardUrls = rewardUrls;
        }
    }

    /** The reward the ad grants, overriding the adapter's. */
    public static class RewardInfo {
        /**
         * The same type-and-amount pair that RewardItemImpl carries.
         */
        public final String type;
        public final int amount;

        public RewardInfo(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }
    }
}
