// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout activity_review.
package kotlinx.android.synthetic.main.activity_review

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.maui.R

/**
 * Each property runs the activity's findViewById on every read, with no caching; the !! throws
 * when the current content view has no view with this id, such as before setContentView.
 */
val Activity.tvAppName: TextView get() = findViewById<TextView>(R.id.tvAppName)!!
val Activity.btnWriteReview: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btnWriteReview)!!
/**
 * The type argument is checked at the read, so a view of another class under this id throws
 * ClassCastException.
 */
val Activity.rvAppReview: RecyclerView get() = findViewById<RecyclerView>(R.id.rvAppReview)!!
val Activity.nestedScroll: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nestedScroll)!!
val Activity.tvTotalRate: TextView get() = findViewById<TextView>(R.id.tvTotalRate)!!
val Activity.ratingBar: AppCompatRatingBar get() = findViewById<AppCompatRatingBar>(R.id.ratingBar)!!
val Activity.tvTotalReviews: TextView get() = findViewById<TextView>(R.id.tvTotalReviews)!!
val Activity.rlProgressBar: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlProgressBar)!!
