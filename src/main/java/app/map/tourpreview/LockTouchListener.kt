/*
 * On a confirmed hold on the lock shown over a stop's marker, expands the host screen's bottom
 * sheet; neither the view nor the marker is read.
 */
package app.map.tourpreview

import android.view.View
import app.common2.HoldTouchListener
import com.google.android.gms.maps.model.Marker
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity

/** Opens the sheet when the lock of a stop that can't be played yet is held, as the stops list's lock does. */
class LockTouchListener(val mapFragment: TourPreviewMapFragment, view: View?) : HoldTouchListener(view) {

    override fun onHoldConfirmed(view: View, marker: Marker) {
        // The host must be a TourPreviewActivity, or the cast throws.
        (mapFragment.baseActivity as TourPreviewActivity).expandSheetIfCollapsed()
    }
}
