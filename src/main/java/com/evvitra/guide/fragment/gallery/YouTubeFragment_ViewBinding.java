/*
 * Binds the preview image, progress bar, player view and play button into YouTubeFragment. Each
 * lookup throws an exception naming the field if its view is missing or of the wrong type. The
 * play button gets a debounced click listener, so rapid repeat taps are ignored. The listener
 * keeps a reference to target for as long as it stays attached. unbind detaches that listener and
 * leaves the assigned view fields as they are.
 */
package com.evvitra.guide.fragment.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.evvitra.guide.maui.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class YouTubeFragment_ViewBinding implements Unbinder {
    public View playButtonView;

    public YouTubeFragment_ViewBinding(final YouTubeFragment target, View source) {
        View view;
        target.previewImage = Utils.castView(Utils.findRequiredView(source,
                R.id.previewImage, "field 'previewImage'"), R.id.previewImage, "field 'previewImage'",
                AppCompatImageView.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source,
                R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'",
                ProgressBar.class);
        target.youTubePlayerView = Utils.castView(Utils.findRequiredView(source,
                R.id.youtube_player_view, "field 'youTubePlayerView'"), R.id.youtube_player_view, "field 'youTubePlayerView'",
                YouTubePlayerView.class);
        view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClickPlay'");
        target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // A tap hides the play icon, asks to hide the preview, and then shows the progress
                // bar. setPreviewVisible(false) does nothing while the fragment reports
                // refreshing, so the preview can stay visible behind the spinner.
                target.ivPlay.setVisibility(View.GONE);
                target.setPreviewVisible(false);
                target.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

  @Override
  public void unbind() {
    // A second unbind throws, because playButtonView is cleared by the first call.
    if (playButtonView == null) throw new IllegalStateException("Bindings already cleared.");

    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
