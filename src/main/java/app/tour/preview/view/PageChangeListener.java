/*
 * ViewPager listener that keeps the activity's tabs in step with the pager by passing each newly
 * selected page position to selectTab; the scroll and scroll-state callbacks do nothing.
 */
package app.tour.preview.view;

import androidx.viewpager.widget.ViewPager;

import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	public final TourPreviewActivity activity;

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(final int position)
	{
		final int defaultTabPosition = TourPreviewActivity.DEFAULT_TAB_POSITION;
		// The page index is used directly as the tab index, so pages and tabs must be in the same
		// order.
		activity.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(final int state)
	{
	}

	public PageChangeListener(final TourPreviewActivity tourPreviewActivity)
	{
		this.activity = tourPreviewActivity;
	}

}
