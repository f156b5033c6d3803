/*
 * Task that loads one URL through an AdLoader for an ad web view, adding itself to the shared task
 * registry when constructed and removing itself once the load ends.
 */
package ad.webview;

import ads.nativead.loader.PurchaseInfoProvider;

@KeepAnnotation
public class AdRequestTask extends CancellableTask {

    public final AdLoader loader;

    public final String url;
    public final AdWebView adView;

    public AdRequestTask(AdWebView adView, AdLoader adLoader, String adUrl) {
        this.adView = adView;
        this.loader = adLoader;
        this.url = adUrl;
        TaskRegistry adMgr = PurchaseInfoProvider.getTaskRegistry();
        adMgr.tasks.add(this);
    }

    @Override
    public void setCancelled() {
        ((AdLoaderImpl) loader).cancelled = true;
    }

    @Override
    public void dispose() {

        try {
            loader.load(this.url);
        } finally {
            // The removal is posted to the main-thread handler from a finally block, so the task
            // leaves the registry even if load throws, and the removal runs on that thread.
            MainThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    TaskRegistry adMgr = PurchaseInfoProvider.getTaskRegistry();
                    adMgr.tasks.remove(AdRequestTask.this);
                }
            });
        }
    }
}
