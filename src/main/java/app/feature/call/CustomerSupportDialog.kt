/*
 * Shows a customer-support bottom sheet that opens fully expanded, with a close icon and three
 * contact rows that each get a FeedbackClickListener built from a distinct integer and this
 * fragment. onCreateDialog attaches ExpandOnShowListener before the sheet appears, so the expand
 * runs after the BottomSheetDialog has its design_bottom_sheet container. When a permission result
 * comes back with request code 111 and its first entry is granted, the fragment starts an
 * ACTION_CALL intent to a fixed tel: number and then dismisses itself.
 */
package app.feature.call

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvitra.guide.maui.R
import unnamed.FeedbackClickListener

class CustomerSupportDialog : BottomSheetDialogFragment() {

    /**
     * Stateless singleton, so every dialog shares one instance; it must only be set on a
     * BottomSheetDialog, because onShow casts without checking and any other dialog type throws
     * ClassCastException.
     */
    object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface) {
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The !! throws if the Material container id is not found in the dialog.
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            // Overrides the default collapsed peek so the whole sheet is visible at once.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment's own onCreateDialog builds a
        // BottomSheetDialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            it.setOnShowListener(ExpandOnShowListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_customer_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon dismisses the sheet; each row runs its FeedbackClickListener kind.
        view.findViewById<AppCompatImageView>(R.id.ivCancel)!!.setOnClickListener(FeedbackClickListener(0, this))
        view.findViewById<RelativeLayout>(R.id.rlMessage)!!.setOnClickListener(FeedbackClickListener(1, this))
        view.findViewById<RelativeLayout>(R.id.rlCall)!!.setOnClickListener(FeedbackClickListener(2, this))
        view.findViewById<RelativeLayout>(R.id.rlEmail)!!.setOnClickListener(FeedbackClickListener(3, this))
    }

    /**
     * Fragment.onRequestPermissionsResult is deprecated in AndroidX, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 111 is acted on; any other code falls through after the super call.
        when (requestCode) {
            111 -> {
                // Grant arrays can be empty when the request is interrupted, so size is checked
                // before indexing; initialValue is 0, so only the first permission's result
                // decides.
                if (grantResults.isNotEmpty() && grantResults[initialValue] == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:+15555550100")
                    // ACTION_CALL dials without user confirmation and needs the CALL_PHONE
                    // permission, so it is started only on the granted path.
                    startActivity(intent)
                    // Dismisses only after the call is launched; a denied result leaves the sheet
                    // open.
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * Used as the index of the first entry in grantResults.
         */
        const val initialValue: Int = 0
    }
}
