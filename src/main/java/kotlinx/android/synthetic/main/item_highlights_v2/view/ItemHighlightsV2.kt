// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout item_highlights_v2.
package kotlinx.android.synthetic.main.item_highlights_v2.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvitra.guide.maui.R

/**
 * Extensions on View for an item's root: findViewById searches this view and its descendants on
 * every read, so a bind that reads them repeats the search each time; !! throws when the id is not
 * under this view.
 */
val View.ivHighlightItem: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.ivHighlightItem)!!

/**
 * Typed TextView under this name, so the view with this id must be a TextView.
 */
val View.ivHighlightMiles: TextView
    get() = findViewById<TextView>(R.id.ivHighlightMiles)!!

val View.tvCategory: TextView
    get() = findViewById<TextView>(R.id.tvCategory)!!

val View.tvHighLightTitle: TextView
    get() = findViewById<TextView>(R.id.tvHighLightTitle)!!

val View.tvShakaCount: TextView
    get() = findViewById<TextView>(R.id.tvShakaCount)!!

val View.constraintMiles: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.constraintMiles)!!

/**
 * Typed as plain View, so any view class with this id works.
 */
val View.viewBottom: View
    get() = findViewById<View>(R.id.viewBottom)!!

val View.ivDeleteHighlights: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.ivDeleteHighlights)!!

val View.ivBookmark: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.ivBookmark)!!

val View.tvNearBy: TextView
    get() = findViewById<TextView>(R.id.tvNearBy)!!
