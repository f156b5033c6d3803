// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout fragment_explore.
package kotlinx.android.synthetic.main.fragment_explore

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.maui.R

/**
 * Both look the view up through requireView on each read, so they throw outside the fragment's
 * view lifetime or when the id is missing.
 */
val Fragment.rvArticleGroups: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvArticleGroups)!!
val Fragment.exploreProgressbar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.exploreProgressbar)!!
