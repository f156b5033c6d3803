/*
 * Polls a web view for rendered content by repeated detection passes. Each pass draws the view
 * into a bitmap on the main thread, samples its pixels on a background thread, and then either
 * reports to the callback or reposts the detector on a main-looper handler after 200 ms. The
 * callback gets the view once content is found, the detector is finished, or retries run out. The
 * finished flag is read under the detector's lock. The adDetected field records the outcome of the
 * pass that reported.
 */
package ad.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import ads.common.util.Logger;

/**
 * Tries to detect whether an ad has been loaded by looking for rendering
 * activity within the provided web view (or it's children).
 */
@KeepAnnotation
public class AdDetector implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AdWebView adView;
    public final int viewHeight, viewWidth;

    public HostBridge.AdResponseCallback callback;
    /**
     * Remaining passes; lowered once per completed pass, so at most 50 passes run before a report,
     * whatever they find.
     */
    public long retriesLeft = 50;
    /**
     * Read through the synchronized isFinished; when true, run and onPostExecute report at once
     * instead of rescheduling.
     */
    public boolean finished;
    /**
     * Written only when reporting, from the last pass; stays false if retries ran out without
     * content.
     */
    public boolean adDetected;

    public AdDetector(HostBridge.AdResponseCallback callback, AdWebView adView, int viewWidth, int viewHeight) {
        this.adView = adView;
        this.callback = callback;
        finished = false;
        adDetected = false;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /**
     * Each call starts a fresh DetectTask because an AsyncTask instance can run only once; reposts
     * from the handler arrive on the main thread.
     */
    @Override
    public void run() {
        // Without a view, or once finished, report right away.
        if (adView == null || isFinished()) {
            callback.onResponse(adView, true);
            return;
        }

        // Kick off detection.
        new DetectTask(adView.getWebView()).execute();
    }

    /**
     * One detection pass: onPreExecute draws into the bitmap field, doInBackground samples it off
     * the main thread, and onPostExecute decides on the main thread.
     */
    public final class DetectTask extends AsyncTask<Void, Void, Boolean> {
        public final WebView webView;
        public Bitmap bitmap;

        public DetectTask(WebView webView) {
            this.webView = webView;
        }

        @Override
        public synchronized void onPreExecute() {
            // Measuring, laying out and drawing a view belong on the UI thread, so they happen
            // here; the view is forced visible and laid out at the detector's size to fill the
            // bitmap.
            this.bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            webView.setVisibility(View.VISIBLE);
            webView.measure(
                    View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.UNSPECIFIED)
            );
            webView.layout(0, 0, viewWidth, viewHeight);

            final Canvas c = new Canvas(bitmap);
            webView.draw(c);
            webView.invalidate();
        }

        @Override
        public synchronized Boolean doInBackground(Void... params) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            // A zero-sized bitmap has nothing to sample, so the pass counts as not detected.
            if (width == 0 || height == 0) {
                return false;
            }

            // Look at some of the pixels in the given view.
            int nonTransparentCount = 0;
            // Samples every 10th pixel in each direction; e.g. a 320x50 view gives 32 x 5 = 160
            // samples.
            for (int dx = 0; dx < width; dx += 10) {
                for (int dy = 0; dy < height; dy += 10) {
                    if (bitmap.getPixel(dx, dy) != Color.TRANSPARENT) {
                        nonTransparentCount++;
                    }
                }
            }

            // The ad will not be detected if the view contains less than 10% non-transparent pixels in the sample that we look at.
            final double percentage = nonTransparentCount / (width * height / 100.0);
            // The sample count is about width*height/100, so this value is the fraction of opaque
            // samples; for 320x50, 17 of 160 (0.106) passes and 16 (0.1) does not.
            return percentage > 0.1;
        }

        @Override
        public void onPostExecute(Boolean adDetected) {
            // Counted on every pass, including the one that finds content.
            retriesLeft--;

            // E.g. with no content and no finish, the 50th pass brings retriesLeft to 0 and
            // reports with adDetected false.
            if (adDetected || isFinished() || retriesLeft <= 0) {
                AdDetector.this.adDetected = adDetected;
                callback.onResponse(adView, true);
            } else if (retriesLeft > 0) {
                if (Logger.isLoggable(android.util.Log.VERBOSE)) {
                    Logger.verbose("Ad not detected, scheduling another run.");
                }

                // Check again in ~200ms.
                handler.postDelayed(AdDetector.this, 200);
            }
        }
    }
}
