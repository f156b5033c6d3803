package app.map.tourpreview

import android.content.Context
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.base.BasePresenter
import app.common.TroubleshootingLog
import app.common2.FileLogger
import app.tour.base.BaseActivity
import app.util.AppUtils
import app.tour.map.tools.MapToolsDialog
import app.tour.stops.click.DirectionPickerDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evvitra.guide.app.App
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.ActiveTour
import com.evvitra.guide.model.TourButton
import com.evvitra.guide.model.TourDirection
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.TourPreview
import com.evvitra.guide.service.PlaybackService
import com.evvitra.guide.ui.tour.tourpreview.views.BaseTourPreviewActivity

/**
 * Base for tour preview fragments. It takes direction picks from DirectionPickerDialog and passes
 * changes on to the host activity when that activity implements DirectionListener.
 */
abstract class TourPreviewBaseFragment<T : BasePresenter<*>> : BaseFragment<T>(), DirectionPickerDialog.DirectionListener {

    lateinit var fragmentListener: DirectionListener
    lateinit var myLocationPoint: ImageView
    var bottomScreenPadding = 0
    var fullScreen: Boolean = false
    val logger = FileLogger(TroubleshootingLog.logFileName)
    /**
     * The tour shown. onAttach takes the host's tour; a subclass may load another before onCreate.
     */
    lateinit var tour: TourButton
    var tourId = -1
    var tourPreview: TourPreview? = null
    /**
     * The direction shown, by id. onAttach takes the host's current one.
     */
    @JvmField
    var directionId = 0
    /**
     * While false, filter results show or hide the empty view.
     */
    var isDataLoaded = false
    /** The same flag, under the name HighlightsFragment reads. */
    val isMapReady: Boolean get() = isDataLoaded

    /** The host screen: tour preview fragments always sit in a tour BaseActivity. */
    val baseActivity: BaseActivity<*> get() = requireActivity() as BaseActivity<*>
    val prefs: Prefs get() = Prefs.getPrefs()

    open fun setDirectionId(id: Int) {
        directionId = id
    }

    open fun setActiveDirection(tour: ActiveTour, index: Int) {
        directionId = index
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
        bundle.putInt("args_active_direction", directionId)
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
        val host = baseActivity
        host.tour?.let {
            tour = it
            tourPreview = it.tourMenu.tourPreview
        }
        tourId = host.tourId
        if (host is BaseTourPreviewActivity<*>) {
            directionId = host.directionId
        }
    }

    /**
     * Plays the location's audio in the shared player: the full audio when the tour is bought,
     * else the preview. A location without that audio plays nothing.
     */
    fun setSelectedLocation(location: TourLocation?) {
        val audio = (if (tour.isPurchased) location?.purchasedAudio else location?.previewAudio)
        if (location == null || TextUtils.isEmpty(audio)) {
            return
        }
        val intent = PlaybackService.createIntent(requireContext(), "playback.service.action.PLAY", baseActivity.playbackExtra)
        intent.putExtra("playback.service.source.audio",
                PlaybackService.Audio(App.resolvePath(audio), location.audioTitle, tourId, location.id))
        requireActivity().startService(intent)
    }

    /**
     * Pauses the location playing, or resumes it when paused, as the audio bar's button does.
     */
    fun deselectLocation() {
        requireActivity().startService(PlaybackService.createIntent(requireContext(),
                "playback.service.action.TOGGLE_PLAY", baseActivity.playbackExtra))
    }

    /**
     * True when the location lies inside the tour's bounding box; false when the tour has none.
     */
    fun checkRange(tour: TourButton, location: Location): Boolean {
        val box = tour.tourBoundingBox ?: return false
        return location.latitude <= box.topLeft.lat && location.latitude >= box.bottomRight.lat
                && location.longitude >= box.topLeft.lng && location.longitude <= box.bottomRight.lng
    }

    /**
     * myLocationPoint is bound in onViewCreated; without it (before then, or in a layout that has
     * no my-location button) there is no margin to set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!::myLocationPoint.isInitialized) {
            return
        }
        val params = myLocationPoint.layoutParams as ConstraintLayout.LayoutParams
        // In full screen or any orientation other than portrait the margin is 16dp. In portrait it
        // is bottomScreenPadding as pixels when above 0, else 170dp.
        val margin = if (fullScreen || newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            AppUtils.dpToPx(16f)
        } else {
            if (bottomScreenPadding > 0) {
                bottomScreenPadding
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
            val dialog = AlertDialog.Builder(baseActivity)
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
        // Only the map layouts have the my-location and tools buttons.
        view.findViewById<ImageView>(R.id.myLocation)?.let { myLocationPoint = it }
        view.findViewById<FloatingActionButton>(R.id.button_tools)?.setOnClickListener {
            openMapToolsDialog()
        }
        // Sets the initial margin once myLocationPoint is bound.
        setFullScreenMode(false)
    }

    companion object {
        const val NO_MARGIN = 0
    }

}
