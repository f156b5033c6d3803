/*
 * On a confirmed hold on a marker's info window body, looks up the tour item for that marker and
 * opens its location screen for the fragment's tour.
 */
package app.map.tourpreview

import android.view.View
import app.common2.HoldTouchListener
import com.google.android.gms.maps.model.Marker
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity

/** Opens the details of the stop or highlight whose info window body is held. */
class BodyTouchListener(val mapFragment: TourPreviewMapFragment, view: View?) : HoldTouchListener(view) {

    override fun onHoldConfirmed(view: View, marker: Marker) {
        // Every held marker must be present in markerLocationMap, otherwise this throws.
        val item = mapFragment.markerLocationMap!![marker]!!
        // requireActivity throws if the fragment is no longer attached, so this must run while the
        // map fragment is on screen.
        mapFragment.startActivity(
            TourLocationActivity.createIntent(mapFragment.requireActivity(), mapFragment.tourId, item, true))
    }
}
