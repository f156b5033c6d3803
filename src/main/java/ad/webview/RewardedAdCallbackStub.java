/*
 * Receives mediation rewarded-video callbacks and routes them. Click and error events go to the
 * event listener with the adapter object's class name, and opening completes the pending adapter
 * load. Video and reward events go to the reward listener, which must be a RewardedAdManager.
 * Start and reward events first ping the ad's tracking URLs when tracking info is present. The
 * three listener fields are volatile, and each callback does nothing while its target is null.
 */
package ad.webview;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;

import ads.common.logging.AdLog;
import ads.nativead.loader.PurchaseInfoProvider;
import ads.nativead.loader.reward.mediation.client.MediationRewardedVideoAdListener;

@KeepAnnotation
public class RewardedAdCallbackStub extends MediationRewardedVideoAdListener.Stub {
    public volatile PlaceholderListener rewardListener;
    public volatile EventListener eventListener;
    /**
     * When set, this must be an AdapterLoadTask, because onAdOpened casts it to that type.
     */
    public volatile AdapterLoadCallback pendingCallback;

    public RewardedAdCallbackStub(PlaceholderListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void onAdClicked(zzd mediationAdapterClass) {
        if (this.eventListener != null) {
            // The listener gets the class name of the object obtained from the adapter wrapper.
            this.eventListener.onEvent(zze.zzae(mediationAdapterClass).getClass().getName());
        }
    }

    @Override public void onVideoStarted(zzd mediationAdapterClass) {
        if (this.rewardListener != null) {
            RewardedAdManager rewardedAdActivity = (RewardedAdManager) this.rewardListener;
            if (!(rewardedAdActivity.adState.adData == null || rewardedAdActivity.adState.adData.trackingInfo == null)) {
                // Pings the video-start URLs with the ad's context, version name and ad unit id;
                // skipped when ad data or its tracking info is missing.
                PurchaseInfoProvider.getTrackingPinger().ping(rewardedAdActivity.adState.context, rewardedAdActivity.adState.version.versionName, rewardedAdActivity.adState.adData, rewardedAdActivity.adState.adUnitId, false,
                        rewardedAdActivity.adState.adData.trackingInfo.videoStartUrls);
            }
            // A RemoteException from the loader is logged and not rethrown, so the tracking ping
            // above has already gone out.
            if (rewardedAdActivity.adState.loader != null) {
                try {
                    rewardedAdActivity.adState.loader.onRewardedVideoStarted();
                } catch (RemoteException remoteException) {
                    AdLog.logError("Could not call RewardedVideoAdListener.onVideoStarted().", remoteException);
                }
            }
        }
    }

    @Override public void onAdError(zzd adapter, int errorCode) {
        if (this.eventListener != null) {
            this.eventListener.onEventError(zze.zzae(adapter).getClass().getName(), errorCode);
        }
    }

    @Override public void onAdOpened(zzd adapter) {
        if (this.pendingCallback != null) {
            AdapterLoadTask pendingEvent = (AdapterLoadTask) this.pendingCallback;
            // Completes the load with the source data and the adapter's id, both taken from the
            // task's own fields.
            pendingEvent.complete(pendingEvent.params.source.data, pendingEvent.adapter.id);
        }
    }

    @Override public void onVideoPaused(zzd adapter) {
        if (this.rewardListener != null) {
            ((RewardedAdManager) this.rewardListener).notifyVideoPaused();
        }
    }

    @Override public void onVideoResumed(zzd adapter) {
        if (this.rewardListener != null) {
            ((RewardedAdManager) this.rewardListener).notifyVideoResumed();
        }
    }

    @Override public void onRewarded(zzd adapter, RewardItemParcel rewardItemParcelableClass) {
        if (this.rewardListener != null) {
            RewardedAdManager rewardedAdActivity = (RewardedAdManager) this.rewardListener;
            if (!(rewardedAdActivity.adState.adData == null || rewardedAdActivity.adState.adData.trackingInfo == null)) {
                PurchaseInfoProvider.getTrackingPinger().ping(rewardedAdActivity.adState.context, rewardedAdActivity.adState.version.versionName, rewardedAdActivity.adState.adData, rewardedAdActivity.adState.adUnitId, false,
                        rewardedAdActivity.adState.adData.trackingInfo.rewardUrls);
            }
            if (rewardedAdActivity.adState.adData != null) {
                // When the ad data's reward type is non-empty, it replaces the adapter's reward
                // item; for example, type "coins" with amount 5 yields RewardItemParcel(1,
                // "coins", 5).
                if (rewardedAdActivity.adState.adData.rewardInfo != null && !TextUtils.isEmpty(rewardedAdActivity.adState.adData.rewardInfo.type)) {
                    rewardItemParcelableClass = new RewardItemParcel(1, rewardedAdActivity.adState.adData.rewardInfo.type, rewardedAdActivity.adState.adData.rewardInfo.amount);
                }
            }
            // The adapter's item, or its replacement, is delivered even when no tracking ping was
            // sent.
            rewardedAdActivity.deliverReward(rewardItemParcelableClass);
        }
    }

    @Override public void onVideoCompleted(zzd adapter) {
        if (this.rewardListener != null) {
            RewardedAdManager rewardedAdActivity = (RewardedAdManager) this.rewardListener;
            // Completion tracking with the ad data comes before the completed notification.
            rewardedAdActivity.trackCompletion(rewardedAdActivity.adState.adData, false);
            rewardedAdActivity.notifyVideoCompleted();
        }
    }
}
