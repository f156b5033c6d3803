/*
 * Runnable that, unless the gallery fragment is refreshing, sets the view pager height from
 * offscreenPageLimit scaled by 0.7025 and then requests a layout pass.
 */
package app.download.ui;

import com.evvitra.guide.fragment.gallery.GalleryFragment;

public final class ViewPagerResizer implements Runnable {
    public final GalleryFragment fragment;

    public ViewPagerResizer(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void run() {
        GalleryFragment galleryFragment = this.fragment;
        if (!galleryFragment.isRefreshing()) {
            // The float product is truncated toward zero; for example, a limit of 1000 gives
            // 702.5, stored as 702.
            galleryFragment.viewPager.getLayoutParams().height = (int) (((float) galleryFragment.offscreenPageLimit) * 0.7025f);
            galleryFragment.viewPager.requestLayout();
        }
    }
}
