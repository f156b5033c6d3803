/*
 * View contract for the gallery, with a single readiness callback.
 */
package gallery.view;

import app.base.BaseView;
import gallery.presenter.GalleryPresenter;

public interface GalleryView extends BaseView<GalleryPresenter> {
    void onGalleryReady();
}
