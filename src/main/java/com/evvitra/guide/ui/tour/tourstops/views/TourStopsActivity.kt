/*
 * Shows a tour's stops as a list of groups, plays each stop's preview audio through the
 * presenter's MediaPlayer, toggles highlight bookmarks, opens a highlight's location screen and
 * lets the user switch the tour direction. onCreate calls refresh on the presenter's view, and
 * refresh sets up a new MediaPlayer, builds the group items and passes them to showGroupItems,
 * which creates the adapter. The screen and the presenter share a few pieces of state: the
 * presenter's currentPlayingAudio index, where -1 means no row, each item's previewAudio.status,
 * and directionId. The pause, resume and destroy callbacks stop, pause or restart that playback so
 * it follows the activity's lifecycle.
 */
package com.evvitra.guide.ui.tour.tourstops.views

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.adapter.ItemAdapter
import app.ui.adapter.TourStopAdapter as TourStopsAdapter
import app.ui.divider.DividerDecoration
import app.common2.AppConstants
import app.analytics.EventBus
import app.analytics.SelectionState
import app.tour.base.TourActivity
import app.preview.audio.AudioCompletionListener
import app.preview.audio.AudioPreparedListener
import app.preview.audio.PreviewAudioPresenter
import app.tour.stops.StopListView
import app.tour.stops.click.DirectionPickerDialog
import app.util.AppUtils
import com.evvitra.guide.app.App
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourDirection
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourStopGroupItem
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity
import kotlinx.android.synthetic.main.activity_tour_stops.*
import java.io.File
import java.io.IOException

class TourStopsActivity : TourActivity(), StopListView,
    DirectionPickerDialog.DirectionListener {
    /**
     * This is assigned only in showGroupItems, so selectGroup and showItems must not run before
     * the first showGroupItems call, or accessing this lateinit property throws.
     */
    lateinit var tourStopsAdapter: TourStopsAdapter
    override fun showGroupItems(directionId: Int, tourStopGroupItems: ArrayList<TourStopGroupItem>) {
        this@TourStopsActivity.directionId = directionId
        // Runs when a row's play control is tapped, with the row position; the presenter's
        // currentPlayingAudio and the item's previewAudio.status decide what happens.
        val onPlayListener: (Int) -> Unit = { position ->
            val audioPresenter = presenter as PreviewAudioPresenter
            val service = playbackService
            val playingPosition = audioPresenter.currentPlayingAudio
            // Reset the preview of the stop that was playing before
            if (playingPosition != position && playingPosition != -1) {
                // If stop 2 is playing and the user taps stop 5, row 2's status goes back to 0 and
                // row 2 is redrawn before currentPlayingAudio becomes 5.
                val previousAudio = audioPresenter.tourStopGroupItems[playingPosition].previewAudio
                previousAudio.status = 0
                audioPresenter.view!!.selectGroup(audioPresenter.currentPlayingAudio)
            }
            if (audioPresenter.tourStopGroupItems[position].previewAudio != null) {
                // The tapped row becomes the current one before the status switch, so every
                // selectGroup call below redraws this row.
                audioPresenter.currentPlayingAudio = position
                val previewAudio = audioPresenter.tourStopGroupItems[position].previewAudio
                if (audioPresenter.isViewAttached) {
                    when (previewAudio.status) {
                        // Status 0 starts playback from scratch: the previous playback is stopped,
                        // the path is resolved, and preparation runs asynchronously.
                        0 -> {
                            try {
                                audioPresenter.stopPlayback()
                                val url = App.resolvePath(previewAudio.url)
                                // An empty resolved path, or a path that names a directory, is
                                // reported with a toast and leaves the status at 0.
                                if (TextUtils.isEmpty(url) || File(url).isDirectory) {
                                    AppUtils.showToast(R.string.audio_not_exist)
                                } else {
                                    audioPresenter.mediaPlayer!!.setDataSource(url)
                                    // Status is set to 3 and the row is redrawn before
                                    // prepareAsync, so the row shows the new state while
                                    // preparation runs; AudioPreparedListener handles what happens
                                    // once preparation finishes.
                                    previewAudio.status = 3
                                    audioPresenter.view!!.selectGroup(audioPresenter.currentPlayingAudio)
                                    audioPresenter.mediaPlayer!!.prepareAsync()
                                    audioPresenter.mediaPlayer!!.setOnPreparedListener(
                                        AudioPreparedListener(audioPresenter, service)
                                    )
                                    audioPresenter.mediaPlayer!!.setOnCompletionListener(
                                        AudioCompletionListener(audioPresenter, previewAudio)
                                    )
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // Status 1 toggles the existing playback, and status 2 starts it through
                        // the playback service; both are skipped if there is no MediaPlayer.
                        1 -> if (audioPresenter.mediaPlayer != null) {
                            audioPresenter.togglePlayback()
                        }
                        2 -> if (audioPresenter.mediaPlayer != null) {
                            audioPresenter.startPlayback(service)
                        }
                        // Tapping a row in status 3 stops playback, returns the row to 0 and
                        // clears the current index, so a later tap starts again from the status 0
                        // branch.
                        3 -> {
                            audioPresenter.stopPlayback()
                            previewAudio.status = 0
                            audioPresenter.view!!.selectGroup(audioPresenter.currentPlayingAudio)
                            audioPresenter.currentPlayingAudio = -1
                        }
                    }
                }
            } else {
                AppUtils.showToast(R.string.audio_not_exist)
            }
        }
        // The stored bookmark is added or removed according to the group item's bookMarked flag,
        // and the highlight's id and its own bookMarked value are then posted as a SelectionState.
        val onHighlightListener: (TourHighlightItem, Int) -> Unit = { highlightItem, position ->
            val tourStopGroupItem = tourStopGroupItems[position]
            if (!tourStopGroupItem.bookMarked) {
                Prefs.getPrefs().addBookmarkHighlights(highlightItem.id)
            } else {
                Prefs.getPrefs().deleteBookmarkHighlights(highlightItem.id)
            }
            EventBus.postEvent(SelectionState(highlightItem.id, highlightItem.bookMarked))
        }
        // A new adapter is built on each call, so a direction change that calls showGroupItems
        // again replaces the adapter rather than reusing it.
        tourStopsAdapter = TourStopsAdapter(
            tour.id, tourStopGroupItems,
            onPlayListener, onHighlightListener
        )
        (rvStops.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Each call also adds another DividerDecoration to the same RecyclerView.
        rvStops.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvStops.addItemDecoration(
            DividerDecoration(
                this, R.drawable.tour_menu_divider, R.dimen.dp_22_dp, 0
            )
        )
        rvStops.adapter = tourStopsAdapter
        // Tapping a row finds its highlight by the group title and opens TourLocationActivity for
        // a result; onActivityResult refreshes bookmarks when that screen returns RESULT_OK.
        tourStopsAdapter.listener = object : ItemAdapter.OnItemClickListener<TourStopGroupItem> {
            override fun onItemClick(item: TourStopGroupItem) {
                val highlightItem = App.getAppContent().getHighlightFromTitle(item.title)
                if (highlightItem != null) {
                    val intent = TourLocationActivity.IntentFactory.createIntent(
                        this@TourStopsActivity, tourId, highlightItem, false
                    )
                    startActivityForResult(intent, AppConstants.REQUEST_TOUR_LOCATION)
                    overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
                } else {
                    Toast.makeText(
                        this@TourStopsActivity, getString(R.string.highlight_item_not_available),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * A null direction is ignored; otherwise playback stops, the playing index resets to -1, and
     * items are rebuilt for the new direction id.
     */
    override fun onDirectionSelected(direction: TourDirection?) {
        if (direction != null) {
            val audioPresenter = presenter as PreviewAudioPresenter
            audioPresenter.stopPlayback()
            val id = direction.id
            directionId = id
            val presenter = presenter as PreviewAudioPresenter
            presenter.currentPlayingAudio = -1
            presenter.directionId = id
            // showItems only swaps the adapter's data, so the adapter built in showGroupItems is
            // kept.
            presenter.view!!.showItems(presenter.buildStopGroupItems())
        }
    }

    override fun selectGroup(position: Int) {
        // The non-null payload lets the adapter do a partial rebind of one row; change animations
        // are turned off on rvStops, so the play state updates without a cross-fade.
        tourStopsAdapter.notifyItemChanged(position, "payload")
    }

    override fun showItems(tourStopGroupItems: ArrayList<TourStopGroupItem>) {
        // expandedPosition is set to -1 before new items are set, so no selection from the old
        // list carries over to another item at the same position.
        tourStopsAdapter.expandedPosition = -1
        tourStopsAdapter.updateItems(tourStopGroupItems)
    }

    /**
     * The layout must be set before refresh, because refresh and showGroupItems use views from
     * activity_tour_stops.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tour_stops)
        val audioPresenter = presenter as PreviewAudioPresenter
        val stopListView = audioPresenter.view as StopListView
        stopListView.refresh()
    }

    override fun onDestroy() {
        val presenter = presenter as PreviewAudioPresenter
        // Playback is stopped before super.onDestroy so the player is stopped while the presenter
        // is still reachable.
        presenter.stopPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val presenter = presenter as PreviewAudioPresenter
        val mediaPlayer = presenter.mediaPlayer
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
            // When the current item still has status 3, the value set just before prepareAsync,
            // playback is stopped instead of being left to finish preparing in the background.
            if (presenter.currentPlayingAudio != -1) {
                val item = presenter.tourStopGroupItems[presenter.currentPlayingAudio]
                val previewAudio = item.previewAudio
                if (previewAudio.status == 3) {
                    presenter.stopPlayback()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val audioPresenter = presenter as PreviewAudioPresenter
        val service = playbackService
        if (audioPresenter.isViewAttached) {
            // If the playback service is playing, playback is toggled through the presenter;
            // otherwise the local player restarts only when the current item's status is 1.
            if (service != null && service.isPlaying) {
                audioPresenter.togglePlayback()
            } else if (audioPresenter.mediaPlayer != null) {
                if (audioPresenter.currentPlayingAudio != -1) {
                    val item = audioPresenter.tourStopGroupItems[audioPresenter.currentPlayingAudio]
                    val previewAudio = item.previewAudio
                    if (previewAudio.status == 1) {
                        audioPresenter.mediaPlayer!!.start()
                    }
                }
            }
        }
    }

    /**
     * Without a tour the activity finishes and returns a null presenter.
     */
    override fun createPresenter(): PreviewAudioPresenter? {
        val tour = tour
        return if (tour == null) {
            finish()
            null
        } else PreviewAudioPresenter(
            tour, directionId, prefs
        )
    }

    override fun setLoading(isLoading: Boolean) {
        // tvNoTourStops is shown only while loading and is hidden again when loading ends.
        tvNoTourStops.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Bookmarks may have changed on the location screen, so they are re-read and the existing
        // items are shown again.
        if (requestCode == AppConstants.REQUEST_TOUR_LOCATION && resultCode == RESULT_OK) {
            val audioPresenter = presenter as PreviewAudioPresenter
            audioPresenter.updateBookmarks()
            audioPresenter.view!!.showItems(audioPresenter.tourStopGroupItems)
        }
    }

    override fun refresh() {
        setUpDirection()
        title = getString(R.string.tour_stops)
        val presenter = presenter as PreviewAudioPresenter
        // A new MediaPlayer is created on every refresh, before the group items are built and
        // shown.
        presenter.mediaPlayer = MediaPlayer()
        val tourStopGroupItems = presenter.buildStopGroupItems()
        presenter.view!!.showGroupItems(presenter.directionId, tourStopGroupItems)
        llSelectStartingPoint.setOnClickListener { view ->
            val directions = tour.tourMenu.tourPreview.directions
            // The picker is given the current directionId, and the choice comes back through
            // onDirectionSelected.
            val dialog = DirectionPickerDialog.newInstance(directions, directionId)
            dialog.listener = this@TourStopsActivity
            dialog.show(supportFragmentManager, null)
        }
    }
}
