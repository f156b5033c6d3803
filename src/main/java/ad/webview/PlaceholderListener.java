/*
 * A method-less interface; the rewarded callback stub casts it to RewardedAdManager.
 */
package ad.webview;

public interface PlaceholderListener {

}
