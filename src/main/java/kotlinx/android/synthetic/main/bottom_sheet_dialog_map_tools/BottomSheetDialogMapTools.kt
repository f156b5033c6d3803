// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout bottom_sheet_dialog_map_tools.
package kotlinx.android.synthetic.main.bottom_sheet_dialog_map_tools

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.evvitra.guide.maui.R

/**
 * Read through requireView, which throws IllegalStateException while the fragment has no view, so
 * these work only between onCreateView returning a view and onDestroyView; each read searches the
 * tree again, and !! fails on a missing id.
 */
val Fragment.llReportProblem: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.llReportProblem)!!

/**
 * Typed AppCompatImageView, so the view with this id must be one.
 */
val Fragment.ivClose: AppCompatImageView
    get() = requireView().findViewById<AppCompatImageView>(R.id.ivClose)!!

val Fragment.llChangeDirection: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.llChangeDirection)!!

val Fragment.llStartTutorial: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.llStartTutorial)!!

val Fragment.llFAQ: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.llFAQ)!!

val Fragment.llTechQues: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.llTechQues)!!

val Fragment.llContactUs: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.llContactUs)!!
