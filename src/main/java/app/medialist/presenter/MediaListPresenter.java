/*
 * Presenter for MediaListView that adds nothing to BasePresenter.
 */
package app.medialist.presenter;

import app.base.BasePresenter;
import app.medialist.view.MediaListView;

public class MediaListPresenter extends BasePresenter<MediaListView> {
}
