// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout fragment_articles.
package kotlinx.android.synthetic.main.fragment_articles

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.maui.R

/**
 * Every property here goes through requireView, so it throws IllegalStateException outside the
 * fragment's view lifetime, and it searches the view tree again on each read; !! turns a missing
 * id into an exception.
 */
val Fragment.rlBundlePromo: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rlBundlePromo)!!
val Fragment.ivBundle: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBundle)!!
val Fragment.tvBundleTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvBundleTitle)!!
val Fragment.tvSubTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvSubTitle)!!
val Fragment.rvBookmarkArticle: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvBookmarkArticle)!!
val Fragment.progressbar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressbar)!!
val Fragment.tvNoResult: TextView get() = requireView().findViewById<TextView>(R.id.tvNoResult)!!
/**
 * empty_view is also declared for Fragment in the fragment_highlight package, with the same id
 * name; a caller's import decides which one it reads.
 */
val Fragment.empty_view: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.empty_view)!!
/**
 * A second empty view, separate from empty_view, with an id of its own.
 */
val Fragment.empty_view_myStuff: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.empty_view_myStuff)!!
val Fragment.btnExploreArticle: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btnExploreArticle)!!
