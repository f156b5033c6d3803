/*
 * Presenter tying GalleryView to BasePresenter, with no added behavior.
 */
package gallery.presenter;

import app.base.BasePresenter;
import gallery.view.GalleryView;

public class GalleryPresenter extends BasePresenter<GalleryView> {

}
