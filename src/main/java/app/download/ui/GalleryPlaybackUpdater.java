/*
 * Runnable that turns off paging on the gallery fragment's view pager when the fragment is visible
 * to the user and not refreshing. If the pager adapter is not set yet, it returns without touching
 * the pager.
 */
package app.download.ui;

import com.evvitra.guide.fragment.gallery.GalleryFragment;

public final class GalleryPlaybackUpdater implements Runnable {
    public final GalleryFragment fragment;

    public GalleryPlaybackUpdater(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void run() {
        GalleryFragment galleryFragment = this.fragment;
        if (galleryFragment.userVisible && !galleryFragment.isRefreshing()) {
            if (galleryFragment.pagerAdapter == null) {
                galleryFragment.userVisible = true;
                return;
            }
            galleryFragment.viewPager.pagingEnabled = false;
        }
    }
}
