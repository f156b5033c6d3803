/*
 * Marks each item of one highlight category as bookmarked or not, by matching its id against the
 * highlights saved in prefs, and then passes the items to the view.
 */
package app.ui.tour.highlight

import app.base.BasePresenter
import dalteno.view.HandPickedView
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.model.AppContent
import com.evvitra.guide.model.TourHighlightItem

class TourHighlightPresenter(
    private val content: AppContent,
    private val prefs: Prefs
) : BasePresenter<HandPickedView>() {


    fun showCategory(categoryId: Int) {

        val category = content.getHighlightCategory(categoryId)
        // The cast does not copy, so setBookMarked below changes the category's own item objects.
        val tempList = category.items as ArrayList<TourHighlightItem>

        for (i in 0 until tempList.size) {
            // Each item is matched against every saved bookmark, so the cost grows with items
            // times bookmarks.
            var isBookmarked = false
            for (item in prefs.bookmarkHighlights) {
                if (item.id == tempList[i].id) {
                    isBookmarked = true
                    break
                }
            }
            tempList[i].setBookMarked(isBookmarked)
        }

        view.showHighlights(tempList)
    }
}
