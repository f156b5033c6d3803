/*
 * Runnable that binds a YouTubeFragment and a MediaItem at construction and, when run, reports
 * that item through the fragment's parentListener.onMediaItemRemoved. parentListener must be
 * non-null by the time it runs.
 */
package app.download.ui;

import com.evvitra.guide.fragment.gallery.YouTubeFragment;
import com.evvitra.guide.model.MediaItem;

public final class MediaItemPlayer implements Runnable {
    public final YouTubeFragment fragment;
    public final MediaItem mediaItem;

    public MediaItemPlayer(YouTubeFragment youTubeFragment, MediaItem mediaItem) {
        this.fragment = youTubeFragment;
        this.mediaItem = mediaItem;
    }

    @Override
    public final void run() {
        YouTubeFragment youTubeFragment = this.fragment;
        MediaItem mediaItem = this.mediaItem;
        youTubeFragment.parentListener.onMediaItemRemoved(mediaItem);
    }
}
