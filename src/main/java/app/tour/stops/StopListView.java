/*
 * View contract for a stop list screen whose presenter type is PreviewAudioPresenter: it shows all
 * items or one group's items, selects a group, toggles loading and refreshes.
 */
package app.tour.stops;

import com.evvitra.guide.model.TourStopGroupItem;

import app.base.BaseView;
import app.preview.audio.PreviewAudioPresenter;

import java.util.ArrayList;

public interface StopListView extends BaseView<PreviewAudioPresenter> {
    void setLoading(boolean loading);

    void showItems(ArrayList<TourStopGroupItem> items);

    void showGroupItems(int selectedGroup, ArrayList<TourStopGroupItem> items);

    void selectGroup(int selectedGroup);

    void refresh();
}
