// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout fragment_highlight.
package kotlinx.android.synthetic.main.fragment_highlight

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.maui.R

/**
 * Looked up through requireView on each read; outside the fragment's view lifetime this throws
 * IllegalStateException, and a missing id makes !! throw.
 */
val Fragment.searchClose: AppCompatImageView
    get() = requireView().findViewById<AppCompatImageView>(R.id.searchClose)!!

/**
 * Typed AppCompatEditText, so the view with this id must be one or a subclass.
 */
val Fragment.etSearch: AppCompatEditText
    get() = requireView().findViewById<AppCompatEditText>(R.id.etSearch)!!

val Fragment.rvHighlights: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvHighlights)!!

val Fragment.rvHighlightType: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvHighlightType)!!

val Fragment.rlSearch: RelativeLayout
    get() = requireView().findViewById<RelativeLayout>(R.id.rlSearch)!!

/**
 * Also declared for Fragment in the fragment_articles package; which one applies depends on the
 * caller's import.
 */
val Fragment.empty_view: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.empty_view)!!
