/*
 * Shows a bottom sheet of map tools and turns taps on its rows into calls on a listener set by the
 * host. Showing survives a state-loss failure, the sheet's opening height is set each time the
 * dialog appears, and each row gets its own click handler keyed by a fixed index. Every tap
 * dismisses the sheet before the matching listener method runs.
 */
package app.tour.map.tools

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.common2.AppConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evvitra.guide.maui.R
import kotlinx.android.synthetic.main.bottom_sheet_dialog_map_tools.*

class MapToolsDialog : BottomSheetDialogFragment() {

    interface MapToolsListener {
        fun startTutorial()
        fun changeDirection()
        fun faq()
        fun reportProblem()
        fun contactUs()
        fun techQuestions()
    }

    // Set by the host. While it is null, taps still dismiss the sheet but notify no one.
    var listener: MapToolsListener? = null

    // If the normal show throws IllegalStateException, the error is recorded to Crashlytics. The
    // fragment is then added through a transaction committed with commitAllowingStateLoss, so the
    // sheet still appears instead of the caller crashing.
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        if (context != null) {
            // Sizing runs each time the dialog is shown. If there is no context when the dialog is
            // created, the sheet keeps its default behavior.
            dialog.setOnShowListener { di ->
                val dialo = di as BottomSheetDialog
                val displayMetrics = requireContext().resources.displayMetrics
                var height = displayMetrics.heightPixels
                // Landscape uses the full screen height and portrait uses 70% of it. For example,
                // 2000 px becomes 1400 px after truncation to Int.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    height = (height * 0.7).toInt()
                }
                val bottomSheet = dialo.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // Setting the peek height and then the collapsed state makes the sheet open at
                // that height. The !! throws if the Material design_bottom_sheet container is not
                // found.
                val bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)
                bottomSheetBehavior.peekHeight = height
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_dialog_map_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tourType: String = AppConstants.fileName
        llReportProblem.visibility = View.GONE
        // The indexes map to actions in MapToolsClickListener: 0 close, 1 change direction, 2
        // tutorial, 3 FAQ, 4 tech questions, 5 contact, 6 report problem.
        ivClose.setOnClickListener(MapToolsClickListener(0, this))
        llChangeDirection.setOnClickListener(MapToolsClickListener(1, this))
        llStartTutorial.setOnClickListener(MapToolsClickListener(2, this))
        llFAQ.setOnClickListener(MapToolsClickListener(3, this))
        llTechQues.setOnClickListener(MapToolsClickListener(4, this))
        llContactUs.setOnClickListener(MapToolsClickListener(5, this))
        llReportProblem.setOnClickListener(MapToolsClickListener(6, this))
    }

    // There is one instance per row. It holds the fragment so a tap can both dismiss it and reach
    // the listener the fragment has at tap time, not at setup.
    class MapToolsClickListener internal constructor(
        private val index: Int,
        private val fragment: MapToolsDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Index 0 only dismisses. Every other index dismisses first and then calls the one
            // listener method paired with it, and an index outside 0 to 6 does nothing.
            when (index) {
                0 -> fragment.dismiss()

                1 -> {
                    fragment.dismiss()
                    if (fragment.listener != null) {
                        fragment.listener!!.changeDirection()
                    }
                }

                2 -> {
                    fragment.dismiss()
                    if (fragment.listener != null) {
                        fragment.listener!!.startTutorial()
                    }
                }

                3 -> {
                    fragment.dismiss()
                    if (fragment.listener != null) {
                        fragment.listener!!.faq()
                    }
                }

                4 -> {
                    fragment.dismiss()
                    if (fragment.listener != null) {
                        fragment.listener!!.techQuestions()
                    }
                }

                5 -> {
                    fragment.dismiss()
                    if (fragment.listener != null) {
                        fragment.listener!!.contactUs()
                    }
                }

                6 -> {
                    fragment.dismiss()
                    if (fragment.listener != null) {
                        fragment.listener!!.reportProblem()
                    }
                }
            }
        }
    }
}
