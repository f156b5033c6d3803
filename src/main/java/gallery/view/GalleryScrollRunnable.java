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
        // Jumps to the stored position first; a URL match below then overrides it.
        this.activity.viewPager.setCurrentItem(this.activity.selectedPosition);
        if (this.activity.selectedImage != null) {
            // Move to the page showing the selected image, if it is in the gallery
            for (int i = 0; i < this.activity.appGallery.getImages().size(); i++) {
                // Matches by comparing the selected image URL with each gallery image string; only
                // the first match is used.
                if (this.activity.selectedImage.getUrl().equals(((Image) this.activity.appGallery.getImages().get(i)).getImage())) {
                    this.activity.viewPager.scrollToItem(i);
                    // Keeps the activity's selection in step with the page scrolled to.
                    this.activity.updateSelectedImage(i);
                    return;
                }
            }
        }
    }
}
