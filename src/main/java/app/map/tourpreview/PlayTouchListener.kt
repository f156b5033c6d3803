/*
 * Handles a confirmed hold on a map marker by looking up the marker's item in the map fragment. A
 * tour location is either started or, when it is already playing, toggled. A highlight has its
 * bookmark flag flipped in the fragment and in prefs; then the highlights list of the
 * TourPreviewActivity is refreshed and a SelectionState event is posted.
 */
package app.map.tourpreview

import android.view.View
import app.analytics.EventBus
import app.analytics.SelectionState
import app.common2.HoldTouchListener
import com.google.android.gms.maps.model.Marker
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity

class PlayTouchListener : HoldTouchListener {

    val mapFragment: TourPreviewMapFragment

    constructor(mapFragment: TourPreviewMapFragment, view: View) : super(view) {
        this.mapFragment = mapFragment
    }

    override fun onHoldConfirmed(view: View, marker: Marker) {
        // Both lookups use !!, so the held marker must be a key of a non-null markerLocationMap or
        // this throws.
        val tourHighlight = mapFragment.markerLocationMap!![marker]!!
        if (tourHighlight is TourLocation) {
            // Holding the location that is already playing sends the player's toggle through
            // deselectLocation; any other location starts playing instead.
            if (mapFragment.playingLocationId != tourHighlight.id) {
                mapFragment.setSelectedLocation(tourHighlight)
            } else {
                mapFragment.deselectLocation()
            }
        } else {
            val highlightItem = tourHighlight as TourHighlightItem
            // The new bookmark flag is derived from the held item's own state. Prefs are updated to
            // match the new flag.
            mapFragment.bookmarked = !highlightItem.bookMarked
            if (mapFragment.bookmarked) {
                mapFragment.prefs.addBookmarkHighlights(highlightItem.id)
            } else {
                mapFragment.prefs.deleteBookmarkHighlights(highlightItem.id)
            }
            (mapFragment.baseActivity as TourPreviewActivity).highlightsFragment.refreshHighlights()
            EventBus.postEvent(SelectionState(highlightItem.id, highlightItem.bookMarked))
        }
    }
}
