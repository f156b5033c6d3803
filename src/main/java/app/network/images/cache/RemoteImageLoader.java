/*
 * Wraps Volley's ImageLoader so callers get a two-method callback: loaded bitmaps arrive with
 * their request url and whether they came straight from the cache, and errors are forwarded as
 * they are. The caller supplies the request queue and cache, so no state is held beyond what
 * ImageLoader keeps. loadImage is a plain pass-through for callers that want Volley's own
 * listener, including its answer without a bitmap.
 */
package app.network.images.cache;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image loader of the app (memory/disk cache given by the caller) with a simpler callback that only reports loaded bitmaps.
 */
public class RemoteImageLoader extends ImageLoader {

    public RemoteImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * Loads the image at url; the callback gets the bitmap once it is there, or the error.
     */
    public ImageContainer load(String url, final Callback callback) {
        // The returned container lets the caller cancel the request or read the bitmap directly.
        return get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer container, boolean isImmediate) {
                // Volley first answers immediately without a bitmap when the image is not cached;
                // only a real bitmap is passed on.
                if (container.getBitmap() != null) {
                    callback.onLoaded(new Response(container.getRequestUrl(), container.getBitmap()), isImmediate);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors go straight to the callback; no retry happens here.
                callback.onFailed(error);
            }
        });
    }

    /**
     * Loads the image at url with a plain Volley listener.
     */
    public ImageContainer loadImage(String url, ImageListener listener) {
        return get(url, listener);
    }

    public interface Callback {
        /**
         * @param isImmediate true when the bitmap came from the cache during the call
         */
        void onLoaded(Response response, boolean isImmediate);

        void onFailed(VolleyError error);
    }

    /**
     * A loaded image.
     */
    public static final class Response {
        /**
         * The url is read from the container, not taken from the load argument, so a callback
         * shared by several loads can tell their results apart.
         */
        public final String url;
        public final Bitmap bitmap;

        public Response(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }
    }
}
