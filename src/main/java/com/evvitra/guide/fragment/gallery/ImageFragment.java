/*
 * A gallery page for one image MediaItem, displayed through the showMediaItem override. URLs
 * reported as http are fetched asynchronously through the shared remote image loader. Other URLs
 * are decoded synchronously from the app cache path. Taps are wired in the binding class and
 * forwarded to the gallery callbacks.
 */
package com.evvitra.guide.fragment.gallery;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.MediaItem;

import app.download.ui.GalleryBaseFragment;
import app.network.images.cache.RemoteImageLoader;

public class ImageFragment extends GalleryBaseFragment {

    @BindView(R.id.imageView)
    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showMediaItem(MediaItem mediaItem) {
        if(mediaItem.isHttpUrl()) { // Online directory
            App.instance.imageLoader.load(mediaItem.getUrl(), new RemoteImageLoader.Callback() {
                @Override
                public void onLoaded(RemoteImageLoader.Response response, boolean isImmediate) {
                    // The check skips the update when imageView is null at the time the response
                    // arrives.
                    if (imageView != null) {
                        imageView.setImageBitmap(response.bitmap);
                    }
                }

                @Override
                public void onFailed(VolleyError error) {
                    // A failure is only logged, so the page stays blank.
                    Log.d("error", error.toString());
                }
            });
        } else { // Local directory
            // decodeFile runs on the calling thread. It returns null for a missing or unreadable
            // file, which leaves the view empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(App.buildCachePath(mediaItem.getUrl())));
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }
}
