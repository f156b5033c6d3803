package app.map.tourpreview

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.base.BasePresenter
import app.util.AppUtils
import app.tour.map.tools.MapToolsDialog
import app.tour.stops.click.DirectionPickerDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.ActiveTour
import com.evvitra.guide.model.TourDirection

/**
 * Base for tour preview fragments. It takes direction picks from DirectionPickerDialog and passes
 * changes on to the host activity when that activity implements DirectionListener.
 */
abstract class TourPreviewBaseFragment<T : BasePresenter<*>> : BaseFragment<T>(), DirectionPickerDialog.DirectionListener {

    lateinit var fragmentListener: DirectionListener
    lateinit var myLocationPoint: ImageView
    var bottomMargin = 0
    var fullScreen: Boolean = false

    open fun setActiveDirection(tour: ActiveTour, index: Int) {
        directionIndex = index
        // fragmentListener is set only in onAttach, and only when the activity implements
        // DirectionListener. Reading it unset would throw UninitializedPropertyAccessException.
        if (::fragmentListener.isInitialized) {
            fragmentListener.onDirectionChanged(index)
        }
    }

    fun openMapToolsDialog() {
        // A tour that is not purchased gets the direction picker instead of the map tools.
        if (tour.isPurchased) {
            val name = MapToolsDialog::class.java.name
            val ft = baseActivity.supportFragmentManager.beginTransaction()
            // The tag lookup stops a second tap from stacking another tools dialog while one is
            // showing.
            if (baseActivity.supportFragmentManager.findFragmentByTag(name) == null) {
                val dialog = MapToolsDialog()
                dialog.arguments = Bundle()
                dialog.listener = MapToolsListener(this)
                dialog.show(ft, name)
            }
        } else {
            showDirectionDialog()
        }
    }

    open fun onViewReset() {}

    /** True once onAttach has taken the host activity as the DirectionListener. */
    fun hasFragmentListener(): Boolean = ::fragmentListener.isInitialized

    override fun onDestroyView() {
        super.onDestroyView()
        onViewReset()
    }

    fun showDirectionDialog() {
        val name = DirectionPickerDialog::class.java.name
        val fm = baseActivity.supportFragmentManager
        val ft = fm.beginTransaction()
        // Only one picker may be shown at a time, keyed by the class name.
        if (baseActivity.supportFragmentManager.findFragmentByTag(name) != null) {
            return
        }
        val directions = tour.tourMenu.tourPreview.directions
        val dialog = DirectionPickerDialog()
        val bundle = Bundle()
        // The cast throws at runtime unless directions is really an ArrayList.
        bundle.putSerializable("args_tour_direction", directions as ArrayList<TourDirection>)
        bundle.putInt("args_active_direction", directionIndex)
        dialog.arguments = bundle
        dialog.listener = this
        dialog.show(ft, name)
    }

    fun setFullScreenMode(fullScreen: Boolean) {
        this.fullScreen = fullScreen
        // Runs the configuration handler so the margin follows the new flag at once, not only on
        // rotation.
        onConfigurationChanged(resources.configuration)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is DirectionListener) {
            fragmentListener = activity
        }
    }

    /**
     * myLocationPoint is bound in onViewCreated, so a configuration change before then throws.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val params = myLocationPoint.layoutParams as ConstraintLayout.LayoutParams
        // In full screen or any orientation other than portrait the margin is 16dp. In portrait it
        // is bottomMargin as pixels when above 0, else 170dp.
        val margin = if (fullScreen || newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            AppUtils.dpToPx(16f)
        } else {
            if (bottomMargin > 0) {
                bottomMargin
            } else {
                AppUtils.dpToPx(170f)
            }
        }
        params.setMargins(0, 0, 0, margin)
        myLocationPoint.layoutParams = params
    }

    open override fun onDirectionSelected(direction: TourDirection?) {
        // A null direction throws here.
        val directionId = direction!!.id
        val tour = prefs.currentTour
        // For an active tour the change is confirmed first. The negative button applies it through
        // DirectionChangeListener, and the positive button only dismisses.
        if (tour.isActive) {
            val dialog = AlertDialog.Builder(hostActivity)
            dialog.setTitle(R.string.alert_change_direction_title)
            dialog.setMessage(R.string.alert_change_direction_message)
            dialog.setNegativeButton(R.string.alert_change_direction_negative_button,
                    DirectionChangeListener(this, tour, directionId))
            dialog.setPositiveButton(R.string.alert_change_direction_positive_button, null)
            dialog.show()
        } else {
            setActiveDirection(tour, directionId)
        }
    }

    interface DirectionListener {
        fun onDirectionChanged(newDirection: Int)
        fun onFragmentClosed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myLocationPoint = view.findViewById(R.id.myLocation)!!
        view.findViewById<FloatingActionButton>(R.id.button_tools)!!.setOnClickListener {
            openMapToolsDialog()
        }
        // Sets the initial margin once myLocationPoint is bound.
        setFullScreenMode(false)
    }

    companion object {
        const val NO_MARGIN = 0
    }

}
