/*
 * Shows a bottom sheet listing TourDirection entries so the user can pick one, and reports the
 * pick to an external DirectionListener. newInstance packs the list and the active index into the
 * fragment arguments; onCreateView reads them back, and onViewCreated hands both to a
 * DirectionAdapter inside a vertical RecyclerView. When shown, the sheet's peek height is 70% of
 * the screen height in portrait and the full height otherwise. listener is a public var that is
 * not stored in the arguments, so the caller sets it after construction, and a system-recreated
 * instance starts with it null.
 */
package app.tour.stops.click

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.DirectionAdapter
import app.ui.adapter.ItemAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourDirection

class DirectionPickerDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; onViewCreated runs later and reads it, so reading it any earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tourDirections: ArrayList<TourDirection>
    var listener: DirectionListener? = null

    companion object {

        @JvmStatic
        fun newInstance(
            tourDirections: List<TourDirection>,
            activeDirection: Int
        ): DirectionPickerDialog {

            val args = Bundle()

            // Callers must pass an ArrayList: any other List implementation makes this cast throw
            // ClassCastException.
            args.putSerializable(
                "args_tour_direction",
                tourDirections as ArrayList<TourDirection>
            )

            args.putInt(
                "args_active_direction",
                activeDirection
            )

            val fragment = DirectionPickerDialog()
            fragment.arguments = args

            return fragment
        }
    }
    /**
     * Holds 0 until onCreateView copies the argument value in.
     */
    private var activeDirection = 0

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Runs when the dialog is shown, when the design_bottom_sheet container exists, so the !!
        // lookup below can succeed.
        dialog.setOnShowListener { dialogInterface ->

            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            val displayHeight = requireContext().resources.displayMetrics.heightPixels

            val orientation = resources.configuration.orientation

            // For example, a 2000 px tall portrait screen gives a peek of 1400 px; in landscape
            // the peek is the whole 2000 px height.
            val desiredHeight =
                if (orientation == Configuration.ORIENTATION_PORTRAIT)
                    (displayHeight * 0.7).toInt()
                else
                    displayHeight

            val layout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

            val behavior = BottomSheetBehavior.from(layout)

            behavior.peekHeight = desiredHeight

            // COLLAPSED makes the sheet open at the peek height just computed rather than fully
            // expanded.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        tourDirections = requireArguments()
            .getSerializable("args_tour_direction")
                as ArrayList<TourDirection>

        activeDirection = requireArguments()
            .getInt("args_active_direction")

        return inflater.inflate(
            R.layout.bottom_sheet_select_direction,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(R.id.ivClose)!!.setOnClickListener {
            dismiss()
        }

        val adapter =
            DirectionAdapter(tourDirections, activeDirection)

        view.findViewById<RecyclerView>(R.id.rvDirections)!!.apply {
            layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

            this.adapter = adapter
        }

        // The click callback is attached after the adapter is installed, which is safe because
        // clicks can only arrive once the user interacts.
        adapter.listener = object : ItemAdapter.OnItemClickListener<Any> {
            override fun onItemClick(item: Any?) {

                // Assumes the adapter reports the clicked TourDirection; any other item type
                // throws ClassCastException here.
                val direction = item as TourDirection

                // With no listener set, a selection just closes the sheet.
                listener?.onDirectionSelected(direction)

                dismiss()
            }
        }
    }

    interface DirectionListener {
        fun onDirectionSelected(direction: TourDirection?)
    }
}
