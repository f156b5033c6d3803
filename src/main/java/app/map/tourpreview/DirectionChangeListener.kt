/*
 * Dialog button listener that switches the preview fragment to the given direction of the active
 * tour; which button fired it is ignored.
 */
package app.map.tourpreview

import android.content.DialogInterface
import com.evvitra.guide.model.ActiveTour

/** Applies a confirmed direction change of the active tour to the tour preview fragment. */
class DirectionChangeListener(
    private val fragment: TourPreviewBaseFragment<*>,
    private val tour: ActiveTour,
    private val directionId: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.setActiveDirection(tour, directionId)
    }
}
