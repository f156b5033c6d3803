package app.map.tourpreview

import android.view.View
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.HighlightsFragment
import kotlinx.android.synthetic.main.fragment_highlight.etSearch

/**
 * Focuses the search field and expands the sheet. baseActivity must be a TourPreviewActivity, or
 * the cast throws.
 */
class HighlightsSearchClickListener(val highlightsFragment: HighlightsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        highlightsFragment.etSearch.requestFocus()
        (highlightsFragment.baseActivity as TourPreviewActivity).expandSheetIfCollapsed()
    }
}
