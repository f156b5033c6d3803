// Stands for the view properties the kotlin-android-extensions plugin used to generate for layout tour_search_item.
package kotlinx.android.synthetic.main.tour_search_item.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.evvitra.guide.maui.R

/**
 * Searched again under this view on every read; !! throws when the id is missing.
 */
val View.tvDirectionName: TextView
    get() = findViewById<TextView>(R.id.tvDirectionName)!!

val View.etTourSearch: AppCompatEditText
    get() = findViewById<AppCompatEditText>(R.id.etTourSearch)!!

val View.btnSearch: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.btnSearch)!!

/**
 * Same name as Fragment.searchClose in the fragment_highlight package, but with View as receiver,
 * so the receiver type decides which one applies.
 */
val View.searchClose: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.searchClose)!!
