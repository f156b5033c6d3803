/*
 * Passes the rewarded video ad creator's implementation class name to the zzg constructor.
 */
package ads.reward.client;

import com.google.android.gms.dynamic.zzg;

import ad.webview.KeepAnnotation;

@KeepAnnotation
public class RewardedVideoAdCreatorLoader extends zzg<Object> {
    public RewardedVideoAdCreatorLoader() {
        super("com.google.android.gms.ads.reward.RewardedVideoAdCreatorImpl");
    }
}
