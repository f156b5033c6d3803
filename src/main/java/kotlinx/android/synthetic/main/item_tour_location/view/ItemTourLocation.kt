// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout item_tour_location.
package kotlinx.android.synthetic.main.item_tour_location.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvitra.guide.maui.R

/**
 * Each read searches this view and its descendants again; !! throws when the id is not there, and
 * a view of another type throws ClassCastException.
 */
val View.ivLocationImage: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.ivLocationImage)!!

val View.tvLocationName: TextView
    get() = findViewById<TextView>(R.id.tvLocationName)!!

val View.tvLocationDistance: TextView
    get() = findViewById<TextView>(R.id.tvLocationDistance)!!

val View.tvTourLikeCount: TextView
    get() = findViewById<TextView>(R.id.tvTourLikeCount)!!

val View.orderText: TextView
    get() = findViewById<TextView>(R.id.orderText)!!

/**
 * playButton and lockHolder are typed TextView, so the views with these ids must be TextViews.
 */
val View.playButton: TextView
    get() = findViewById<TextView>(R.id.playButton)!!

val View.lockHolder: TextView
    get() = findViewById<TextView>(R.id.lockHolder)!!

val View.ivPlayTourLocation: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.ivPlayTourLocation)!!

/**
 * Read on an item's root, this finds the view only if the root itself has this id or contains it.
 */
val View.constraintTourLocation: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.constraintTourLocation)!!
