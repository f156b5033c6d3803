package app.medialist.view;

import com.evvitra.guide.model.MediaItem;

import app.base.BaseView;
import app.medialist.presenter.MediaListPresenter;

import java.util.ArrayList;

/**
 * Contract the media list screen implements; onViewReady runs once the views are bound and
 * leads to showMediaItems with the loaded list.
 */
public interface MediaListView extends BaseView<MediaListPresenter> {

    void onViewReady();

    void showMediaItems(ArrayList<MediaItem> mediaItems);
}
