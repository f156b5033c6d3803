package app.medialist.view;

import com.evvitra.guide.model.MediaItem;

import app.base.BaseView;
import app.medialist.presenter.MediaListPresenter;

import java.util.ArrayList;

/**
 * Contract the media list screen implements; showProgress is expected before showMediaItems
 * delivers the loaded list.
 */
public interface MediaListView extends BaseView<MediaListPresenter> {

    void showProgress();

    void showMediaItems(ArrayList<MediaItem> mediaItems);
}
