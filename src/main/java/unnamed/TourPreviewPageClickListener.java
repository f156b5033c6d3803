/*
 * Switches a TourPreviewActivity between its first two pages. Kind 0 shows page and tab 0, and
 * kind 1 shows page and tab 1.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

public final class TourPreviewPageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TourPreviewPageClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch(this.kind) {
        case 0:
            // The pager is looked up through findCachedView on every click rather than kept in a
            // field.
            ViewPager firstPager = (ViewPager)((TourPreviewActivity)this.target).findCachedView(R.id.viewPager);
            boolean smoothScroll = true;
            // The pager moves with smooth scrolling before showTab updates the tab for the same
            // index, so both end on one page.
            firstPager.setCurrentItem(0, smoothScroll);
            ((TourPreviewActivity)this.target).showTab(0);
            break;
        case 1:
            ViewPager secondPager = (ViewPager)((TourPreviewActivity)this.target).findCachedView(R.id.viewPager);
            secondPager.setCurrentItem(1, true);
            ((TourPreviewActivity)this.target).showTab(1);
            break;
        default:
            throw null;
        }

    }
}
