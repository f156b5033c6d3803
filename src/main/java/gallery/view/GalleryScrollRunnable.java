package gallery.view;

import com.evvitra.guide.model.Image;
import com.evvitra.guide.ui.gallery.views.GalleryActivity;

public final class GalleryScrollRunnable implements Runnable {
    public final GalleryActivity activity;

    public GalleryScrollRunnable(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void run() {
        // Jumps to the first page first; a URL match below then overrides it.
        this.activity.viewPager.setCurrentItem(GalleryActivity.INITIAL_PAGE);
        if (this.activity.mediaItem != null) {
            // Move to the page showing the selected image, if it is in the gallery
            for (int i = 0; i < this.activity.imageHolder.getImages().size(); i++) {
                // Matches by comparing the selected image URL with each gallery image string; only
                // the first match is used.
                if (this.activity.mediaItem.getUrl().equals(((Image) this.activity.imageHolder.getImages().get(i)).getImage())) {
                    this.activity.viewPager.setCurrentItem(i);
                    // Keeps the caption and title in step with the page scrolled to.
                    this.activity.showCaption(i);
                    return;
                }
            }
        }
    }
}
