/*
 * Operations StartPointsPresenter calls on its screen: toggling the loading state, showing the
 * finished list, and passing each direction's id and start location through updateLocation.
 */
package app.tour.startpoints.view;

import com.evvitra.guide.model.StartPointInfo;
import com.evvitra.guide.model.TourLocation;

import app.base.BaseView;
import app.tour.startpoints.presenter.StartPointsPresenter;

import java.util.ArrayList;

public interface StartPointsView extends BaseView<StartPointsPresenter> {

    void setLoading(boolean loading);

    void showStartPointList(ArrayList<StartPointInfo> startPoints);

    void showEmpty();

    void updateLocation(int id, TourLocation start);

    void onReady();
}
