// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout activity_tour_stops.
package kotlinx.android.synthetic.main.activity_tour_stops

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.maui.R

/**
 * Looked up again on every read through the activity's findViewById; a missing view makes !!
 * throw, and a view of another type throws ClassCastException.
 */
val Activity.rvStops: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rvStops)!!

val Activity.tvNoTourStops: TextView
    get() = findViewById<TextView>(R.id.tvNoTourStops)!!

val Activity.llSelectStartingPoint: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llSelectStartingPoint)!!
