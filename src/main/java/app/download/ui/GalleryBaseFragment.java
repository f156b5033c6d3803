/*
 * Base fragment for gallery screens. Once its activity is created, it reads a serialized MediaItem
 * from the arguments and passes it to the subclass through showMediaItem. On attach it keeps the
 * host activity as its callbacks only when that activity implements GalleryCallbacks; otherwise
 * callbacks stays null.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;

import com.evvitra.guide.model.MediaItem;

import app.base.AppFragment;

import androidx.fragment.app.FragmentActivity;

public abstract class GalleryBaseFragment extends AppFragment {
    public GalleryCallbacks callbacks;
    public MediaItem mediaItem;

    public interface GalleryCallbacks {
        void onFullscreenChanged(boolean fullscreen);

        void onGalleryClosed();

        void onMediaItemSelected(MediaItem mediaItem);
    }

    public abstract void showMediaItem(MediaItem mediaItem);

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Reads the item only when arguments exist and contain the key; otherwise any mediaItem
        // already set on the field is kept and shown.
        if (!(getArguments() == null || !getArguments().containsKey("com.evvitra.guide.gallery.media.item.extra"))) {
            this.mediaItem = (MediaItem) getArguments().getSerializable("com.evvitra.guide.gallery.media.item.extra");
        }
        if (this.mediaItem != null) {
            showMediaItem(this.mediaItem);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof GalleryCallbacks) {
            this.callbacks = (GalleryCallbacks) activity;
        }
    }
}
