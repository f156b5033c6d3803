package app.map.tourpreview

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.evvitra.guide.maui.R
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.HighlightsFragment

/**
 * Focuses the search field and expands the sheet. hostActivity must be a TourPreviewActivity, or
 * the cast throws.
 */
class HighlightsSearchClickListener(val highlightsFragment: HighlightsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (highlightsFragment.findViewCached(R.id.etSearch) as AppCompatEditText).requestFocus()
        (highlightsFragment.hostActivity as TourPreviewActivity).expandSheetIfCollapsed()
    }
}
