/*
 * Shows one Image in a zoomable TouchImageView and picks the first bitmap source that works. The
 * Image arrives as a serializable argument under a fixed key. For values starting with "http", it
 * tries the synced media file, then a bundled asset, then the shared remote image loader. Any
 * other value is treated as a path under the app cache and decoded directly. onCreateView binds
 * imageView before onActivityCreated runs, and onActivityCreated relies on that order.
 */
package com.evvitra.guide.fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.Image;
import com.evvitra.guide.view.TouchImageView;

import app.sync.SyncManager;
import app.common2.HashUtils;
import app.network.images.cache.RemoteImageLoader;

import java.io.IOException;
import java.io.InputStream;

public class ImageFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;

    /**
     * ButterKnife.bind in onCreateView assigns this field through ImageFragment_ViewBinding, so it
     * is null until the view has been created.
     */
    @BindView(R.id.image)
    public TouchImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If there are no arguments or no image, the view stays empty.
        if (getArguments() == null)
            return;

        Image image = (Image) getArguments().getSerializable("com.evvitra.guide.gallery.media.image.extra");
        if(image == null)
            return;

        boolean networkFlag;
        // startsWith("http") matches both http and https URLs. A null image string falls into the
        // local branch.
        if(image.getImage() != null && image.getImage().startsWith("http")) networkFlag = true;
        else networkFlag = false;

        // loaded becomes false only when both the synced file and the bundled asset miss; only
        // that case starts a network fetch.
        boolean loaded = true;
        if(networkFlag) { // Check cached file
            String existingFile = SyncManager.existingMediaPath(image.getImage());
            if (existingFile != null) {
                // Once a synced path is found, the other sources are not tried, whatever
                // decodeFile returns.
                Bitmap bmp = BitmapFactory.decodeFile(existingFile); // file found in cache, load it
                imageView.setImageBitmap(bmp);
            } else { // Check Unpacked bundle
                // Bundled assets are named by the HashUtils.md5 value of the full URL, so a URL is
                // looked up as content/images/ followed by that hash.
                String fileName = HashUtils.md5(image.getImage());
                AssetManager assetManager = App.instance.getAssets();
                InputStream stream = null;
                try {
                    // An IOException here means the asset is not bundled; it is swallowed and
                    // stream stays null.
                    stream = assetManager.open("content/images/" + fileName);
                } catch (IOException ignored) {
                }
                Bitmap bitmap = null;
                if (stream != null) {
                    // decodeStream returns null for data it cannot decode, and that case also
                    // counts as not loaded at the bitmap check below.
                    bitmap = BitmapFactory.decodeStream(stream);
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    loaded = false;
                }
            }

            if (!loaded) App.instance.imageLoader.load(image.getImage(), new RemoteImageLoader.Callback() {
                @Override
                public void onLoaded(RemoteImageLoader.Response response, boolean isImmediate) {
                    // The response can arrive after the user has left the screen. These checks
                    // skip the update if the fragment is being removed, detached or not added, or
                    // if it has no activity or view.
                    if (ImageFragment.this.isRemoving() ||
                            ImageFragment.this.getActivity() == null ||
                            ImageFragment.this.isDetached() ||
                            !ImageFragment.this.isAdded() ||
                            ImageFragment.this.getView() == null) {
                        return;
                    }
                    imageView.setImageBitmap(response.bitmap);
                }

                // A failed fetch leaves the image view empty.
                @Override
                public void onFailed(VolleyError volleyError) {

                }
            });
        }

        if(networkFlag == false) { // Local image path
            // Local values are resolved against the app cache directory by App.buildCachePath and
            // decoded on the calling thread.
            Bitmap bmp = BitmapFactory.decodeFile(App.buildCachePath(image.getImage()));
            imageView.setImageBitmap(bmp);
        }
    }

}
