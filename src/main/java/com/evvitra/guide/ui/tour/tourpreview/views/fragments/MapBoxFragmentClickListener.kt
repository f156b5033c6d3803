/*
 * Handles the two map buttons wired in onCreateView: index 1 opens the map tools dialog, and index
 * 0 re-enables camera following, pushes the last location and centres there at the tour zoom.
 */
package com.evvitra.guide.ui.tour.tourpreview.views.fragments

import android.view.View

import app.tour.base.BaseActivity

class MapBoxFragmentClickListener(
    private val buttonIndex: Int,
    private val fragment: MapBoxFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (buttonIndex == 1) {
            fragment.openMapToolsDialog()
            return
        }
        if (buttonIndex != 0) {
            throw NullPointerException()
        }
        val presenter = fragment.presenter
        presenter.setSuppressCameraFlag(false)
        val location = BaseActivity.lastLocation
        presenter.updateLocation(true, location)
        presenter.logger.log("MapBoxFragment >> myLocationClick - isLocationNull : " + (location == null) + ", isUserInIsland : " + presenter.isUserInIsland)
        // With no last known location, the camera stays where it is.
        if (location != null) {
            presenter.centerMap(
                location.latitude,
                location.longitude,
                presenter.getTourPreview().tourZoom.toDouble()
            )
        }
    }
}
