/*
 * Builds the flat list of stop-group items that a StopListView shows for one direction of a tour
 * preview, and drives playback of their preview audio through one MediaPlayer. buildStopGroupItems
 * picks the direction, flattens its groups into tourStopGroupItems, resets expansion and audio
 * status, then marks bookmarks from Prefs. The playback methods act on the item at index
 * currentPlayingAudio, change its preview audio's status and ask the view to refresh that index
 * via selectGroup. AudioPreparedListener and AudioCompletionListener call back into this presenter
 * and read or reset currentPlayingAudio.
 */
package app.preview.audio;

import android.media.MediaPlayer;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.PreviewAudio;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourDirection;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourPreview;
import com.evvitra.guide.model.TourStopGroup;
import com.evvitra.guide.model.TourStopGroupItem;
import com.evvitra.guide.service.PlaybackService;

import app.base.BasePresenter;
import app.tour.stops.StopListView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;


public final class PreviewAudioPresenter extends BasePresenter<StopListView> {
    /**
     * This is set from outside; togglePlayback, startPlayback and stopPlayback each do nothing
     * with the player while it is null.
     */
    public MediaPlayer mediaPlayer;
    public final TourButton tourButton;
    /**
     * This is null until buildStopGroupItems runs, and updateBookmarks and the playback methods
     * index into it, so that call must come first.
     */
    public ArrayList<TourStopGroupItem> tourStopGroupItems;
    /**
     * This is the flat index into tourStopGroupItems of the item whose audio is in play, or -1 for
     * none. togglePlayback does nothing at -1, while startPlayback expects a valid index.
     */
    public int currentPlayingAudio;
    public Prefs prefs;

    /**
     * A value of zero or less asks buildStopGroupItems to use the preview's first direction and
     * store that direction's id here.
     */
    public int directionId;

    public final ArrayList<TourStopGroupItem> buildStopGroupItems() {
        // A fresh list replaces the old one on every call, so earlier items and their flags are
        // dropped.
        tourStopGroupItems = new ArrayList<>();
        Intrinsics.checkNotNullExpressionValue(tourButton.getTourMenu(), "tour.tourMenu");
        TourPreview tourPreview = tourButton.getTourMenu().getTourPreview();

        // No preview for this tour: return the empty list
        if (tourPreview == null) {
            return tourStopGroupItems;
        }

        // A positive id is kept. Otherwise the first direction's id is stored: for example, with
        // directionId 0 and a first direction of id 4, this becomes 4, and later calls reuse 4.
        if (directionId > 0) {
           directionId = directionId;
        } else {
            Intrinsics.checkNotNullExpressionValue(tourPreview, "tourPreview");
            TourDirection tourDirection = tourPreview.getFirstDirection();
            Intrinsics.checkNotNullExpressionValue(tourDirection, "tourPreview.firstDirection");
            directionId = tourDirection.getId();
        }

        TourDirection tourDirection2 = tourPreview.getTourDirection(directionId);
        // This throws if the preview has no direction with this id.
        Intrinsics.checkNotNullExpressionValue(tourDirection2, "tourPreview.getTourDirection(directionId)");

        // Only a direction with at least one stop group adds items; otherwise the list stays
        // empty.
        if (tourDirection2.getTourStopGroups() != null && tourDirection2.getTourStopGroups().size() > 0) {
            TourDirection ds = tourPreview.getTourDirection(directionId);

            if (ds != null) {
                for (TourStopGroup tourStopGroup : ds.getTourStopGroups()) {
                    Intrinsics.checkNotNullExpressionValue(tourStopGroup, "item");
                    for (TourStopGroupItem groupItem : tourStopGroup.getTourStopGroupItems()) {
                        Intrinsics.checkNotNullExpressionValue(groupItem, "tSGItems");
                        // Every item is collapsed, and any preview audio is set back to status 0
                        // on each rebuild, so no row looks expanded or playing afterwards.
                        groupItem.setExpanded(false);
                        if (groupItem.getPreviewAudio() != null) {
                            PreviewAudio previewAudio = groupItem.getPreviewAudio();
                            Intrinsics.checkNotNullExpressionValue(previewAudio, "tSGItems.previewAudio");
                            previewAudio.setStatus(0);
                        }
                    }
                    // Groups are appended in order, so indexes run across groups: with groups of 2
                    // and 3 items, the second group's first item sits at index 2.
                    // currentPlayingAudio and selectGroup use this flat index.
                    tourStopGroupItems.addAll(tourStopGroup.getTourStopGroupItems());
                }
            }
        }
        // This must run after the list is filled, because it walks tourStopGroupItems.
        updateBookmarks();
        if (isViewAttached()) {
            StopListView stopListView = view;
            if (stopListView != null) {
                // An empty list keeps the view in its loading state; any item ends it.
                stopListView.setLoading(tourStopGroupItems.size() == 0);
            }
        }
        return tourStopGroupItems;
    }

    public final void togglePlayback() {
        // Nothing happens unless a view is attached, a player exists and an item is selected.
        if (isViewAttached() && mediaPlayer != null) {
            int i = currentPlayingAudio;
            if (i != -1) {
                Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(i), "tourStopGroupItems[currentPlayingAudio]");
                Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(i).getPreviewAudio(), "tourStopGroupItems[curre…layingAudio].previewAudio");
                // Status 3 takes the stop path, which ends and resets the player and sets status
                // 0. Any other status pauses the player and records status 2.
                if (tourStopGroupItems.get(currentPlayingAudio).getPreviewAudio().getStatus() == 3) {
                    stopPlayback();
                    Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(currentPlayingAudio), "tourStopGroupItems[currentPlayingAudio]");
                    Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(currentPlayingAudio).getPreviewAudio(), "tourStopGroupItems[curre…layingAudio].previewAudio");
                    tourStopGroupItems.get(currentPlayingAudio).getPreviewAudio().setStatus(0);
                } else {
                    MediaPlayer mediaPlayer = this.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(currentPlayingAudio), "tourStopGroupItems[currentPlayingAudio]");
                        Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(currentPlayingAudio).getPreviewAudio(), "tourStopGroupItems[curre…layingAudio].previewAudio");
                        tourStopGroupItems.get(currentPlayingAudio).getPreviewAudio().setStatus(2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                }
                StopListView stopListView = view;
                Intrinsics.checkNotNull(stopListView);
                // The row at the same index is refreshed so it reflects the new status.
                stopListView.selectGroup(currentPlayingAudio);
            }
        }
    }

    public final void startPlayback(PlaybackService playbackService) {
        // While no view is attached, a prepared player is not started.
        if (!isViewAttached()) {
            return;
        }

        Intrinsics.checkNotNull(playbackService);
        // The playback service is paused first if it is playing, so its audio and the preview
        // don't sound together.
        if (playbackService.isPlaying()) {
            playbackService.pause();
        }

        if (mediaPlayer != null) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
                Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(currentPlayingAudio), "tourStopGroupItems[currentPlayingAudio]");
                Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(currentPlayingAudio).getPreviewAudio(), "tourStopGroupItems[curre…layingAudio].previewAudio");
                // Status 1 is set only after start() is called, and then the row is refreshed.
                tourStopGroupItems.get(currentPlayingAudio).getPreviewAudio().setStatus(1);
                StopListView stopListView = view;
                Intrinsics.checkNotNull(stopListView);
                stopListView.selectGroup(currentPlayingAudio);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
        }
    }

    /**
     * tourStopGroupItems stays null here; call buildStopGroupItems before any other method.
     */
    public PreviewAudioPresenter(TourButton tour, int directionId, Prefs prefs) {
        Intrinsics.checkNotNullParameter(tour, "tour");
        Intrinsics.checkNotNullParameter(prefs, "prefs");

        tourButton = tour;
        this.directionId = directionId;
        this.prefs = prefs;
        currentPlayingAudio = -1;
    }

    /**
     * Sets each item's bookmark flag by a linear scan of the saved highlights for a matching
     * title, using a null-safe equality check. With saved titles {"A"} and items "A" and "B", the
     * flags become true and false. Items that are no longer saved are cleared as well.
     */
    public final void updateBookmarks() {
        int size = tourStopGroupItems.size();
        for (int i = 0; i < size; i++) {
            boolean isBookmarked;
            // The highlight list is fetched again for every item, so the cost grows with items
            // times bookmarks.
            Iterator<TourHighlightItem> it = prefs.getBookmarkHighlights().iterator();

            while (true) {
                if (!it.hasNext()) {
                    isBookmarked = false;
                    break;
                }

                TourHighlightItem tStopGroupItem = it.next();

                Intrinsics.checkNotNullExpressionValue(tStopGroupItem, "item");
                String title = tStopGroupItem.getTitle();
                if (Intrinsics.areEqual(title, tourStopGroupItems.get(i).getTitle())) {
                    isBookmarked = true;
                    break;
                }
            }
            Intrinsics.checkNotNullExpressionValue(tourStopGroupItems.get(i), "tourStopGroupItems[i]");
            tourStopGroupItems.get(i).setBookMarked(isBookmarked);
        }
    }

    /**
     * Stop followed by reset returns the player to its idle state, so it needs a new data source
     * and prepare before it can start again; with no player this does nothing.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();

                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.reset();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
        }
    }
}
