/*
 * Builds the list of a tour's start points, fills in each direction's distance, and gives the view
 * that list sorted nearest first. startLocating begins a load once a last known location exists.
 * loadStartPoints then hands each direction's start location to the view, and onDistanceResolved
 * records each distance that comes back. resolvedCount is the shared tally of finished directions,
 * and finishIfComplete shows the list once it equals the tour's direction count. fetching keeps a
 * second load from starting in the meantime.
 */
package app.tour.startpoints.presenter;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.StartPointInfo;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourDirection;
import com.evvitra.guide.model.TourLocation;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.tour.startpoints.view.StartPointsView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class StartPointsPresenter extends BasePresenter<StartPointsView> {
    public final Prefs prefs;

    public final ArrayList<StartPointInfo> startPoints = new ArrayList<>();

    /**
     * Set by a located load and cleared when finishIfComplete sees every direction done or the
     * tour has no directions; while it is set, startLocating returns at once.
     */
    public boolean fetching;
    public int resolvedCount;
    public final int tourId;
    public final boolean showOtherOption;
    public final String otherOptionName;
    /**
     * Counts startLocating calls that found no location: calls one to seven raise it from 0 to 7,
     * the eighth sees 7 and loads without distances, then it becomes 8, so this fallback happens
     * once.
     */
    public int retryCount = 0;

    public StartPointsPresenter(Prefs prefs, int tourId, boolean showOtherOption, String otherOptionName) {
        this.prefs = prefs;
        this.tourId = tourId;
        this.showOtherOption = showOtherOption;
        this.otherOptionName = otherOptionName;
    }

    public void startLocating() {
        if (!isViewAttached()||fetching) {
            return;
        }
        if(BaseActivity2.lastLocation != null){
            fetching = true;
            App.getAppContent().getTour(tourId);
            view.setLoading(true);
            // Zeroed before loading so an earlier load's tally cannot end this one early.
            resolvedCount = 0;
            loadStartPoints();
        }else{
            if(retryCount==7){
                // Still no location after several attempts: show the list without location data
                loadStartPoints();
            }
            retryCount++;
        }
    }

    /**
     * Every report raises the tally, even one whose id matches no entry; only the first entry with
     * that id gets the distance and ok flag.
     */
    public void onDistanceResolved(int id, double distanceInMeters, boolean ok) {
        resolvedCount++;
        for (int i = 0; i < startPoints.size(); i++) {
            if (id == startPoints.get(i).getId()) {
                startPoints.get(i).setDistanceInMeters(distanceInMeters);
                startPoints.get(i).setResolved(ok);
                break;
            }

        }
        finishIfComplete();
    }

    public final void finishIfComplete() {
        TourButton tour = App.getAppContent().getTour(tourId);
        // Example: with three directions the list appears on the third counted report, and the
        // first two pass through without effect.
        if (resolvedCount == tour.getTourMenu().getTourPreview().getDirections().size()) {
            fetching = false;
            if(!isViewAttached()){
                return;
            }
            Collections.sort(startPoints, DistanceComparator.DISTANCE_ORDER);
            view.setLoading(false);
            if(showOtherOption){
                // Added after sorting so the entry with id -1 always ends the list.
                startPoints.add(new StartPointInfo(-1,otherOptionName));
            }
            view.showStartPointList(startPoints);
        }
    }

    public final void loadStartPoints() {
        TourButton tour = App.getAppContent().getTour(tourId);
        startPoints.clear();
        // With no preview or directions the loading state is cleared and nothing is shown.
        if(tour.getTourMenu().getTourPreview() == null || tour.getTourMenu().getTourPreview().getDirections() == null){
            fetching = false;
            view.setLoading(false);
            return;
        }
        for (TourDirection direction : tour.getTourMenu().getTourPreview().getDirections()) {
            TourLocation start = direction.getStartPoint();
            StartPointInfo startPointInfo = new StartPointInfo(direction.getId(), direction.getName());
            startPoints.add(startPointInfo);
            if(BaseActivity2.lastLocation != null) {
                startPointInfo.setLocationDetected(true);
                view.updateLocation(direction.getId(), start);
            }else{
                startPointInfo.setLocationDetected(false);
                // Without a location each direction counts as resolved at once, so the last one's
                // pass through finishIfComplete shows the list without distances.
                resolvedCount++;
                finishIfComplete();
            }
        }
    }

    /**
     * Reads the response body at uri into one string with line breaks dropped by readLine. Any
     * exception while connecting or reading is caught and yields an empty string; only a failure
     * closing the stream escapes as IOException.
     */
    public String fetchText(String uri) throws IOException{

        String text = "";
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(uri);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            in = urlConnection.getInputStream();
            BufferedReader bR = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();

            String line = "";
            while((line = bR.readLine()) != null) {
                builder.append(line);
            }
            text = builder.toString();
            bR.close();

        } catch (Exception e) {

        } finally {
            if (in != null)
                in.close();
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return text;
    }
}
