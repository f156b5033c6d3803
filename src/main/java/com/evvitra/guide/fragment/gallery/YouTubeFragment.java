/*
 * A gallery page for a YouTube MediaItem. It shows a preview image and, when online with a parent
 * ItemRemovalListener, posts a MediaItemPlayer to start the player. Pager visibility changes
 * arrive through setUserVisibleHint and are forwarded by syncPlayback to GalleryCallbacks.
 * onAttach sets parentListener only if the parent fragment implements ItemRemovalListener, as
 * GalleryFragment does.
 */
package com.evvitra.guide.fragment.gallery;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.MediaItem;

import app.download.ui.MediaItemPlayer;
import app.download.ui.GalleryBaseFragment;
import app.util.AppUtils;

public class YouTubeFragment extends GalleryBaseFragment {

    @BindView(R.id.previewImage)
    public AppCompatImageView previewImage;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.youtube_player_view)
    public YouTubePlayerView youTubePlayerView;

    @BindView(R.id.ivPlay)
    public ImageView ivPlay;

    public boolean userVisible;
    public ItemRemovalListener parentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // syncPlayback uses only callbacks, not views, so this can run before the view exists.
        this.userVisible = isVisibleToUser;
        syncPlayback();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void showMediaItem(MediaItem mediaItem) {
        if (!TextUtils.isEmpty(mediaItem.getPreviewUrl())) {
            AppUtils.loadImage(getContext(), mediaItem.getPreviewUrl(), previewImage, R.color.gray3);
            // The preview is shown only when a preview URL exists; otherwise its visibility is
            // left as it is.
            setPreviewVisible(true);
        }
        // When offline, or without a parent listener, no player is started and only the preview
        // remains.
        if(!AppUtils.isOffline() && parentListener != null) {
            // A Handler built without a Looper uses the current thread's Looper, so the player
            // starts after this method returns.
            new Handler().post(new MediaItemPlayer(this, mediaItem));
        }
        syncPlayback();
        // Registering the view as a lifecycle observer lets the player follow the fragment's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
        });
    }

    /**
     * A visible page calls onFullscreenChanged(false). A hidden page calls
     * onFullscreenChanged(true) and then onGalleryClosed. Nothing happens while callbacks is null.
     */
    public final void syncPlayback() {
        if(callbacks != null) {
            if (userVisible) {
                callbacks.onFullscreenChanged(false);
            } else {
                callbacks.onFullscreenChanged(true);
                callbacks.onGalleryClosed();
            }
        }
    }

    public final void setPreviewVisible(boolean isVisible) {
        // While isRefreshing returns true, the preview's visibility is left untouched.
        if (isRefreshing()) {
            return;
        }
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        previewImage.setVisibility(visibility);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ItemRemovalListener) {
            parentListener = (ItemRemovalListener) parentFragment;
        }
    }

    /**
     * Implemented by GalleryFragment so a page can ask its parent to drop an item from the pager.
     */
    public interface ItemRemovalListener {
        void onMediaItemRemoved(MediaItem mediaItem);
    }
}
