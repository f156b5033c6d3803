/*
 * Lists a tour's start points with their distances and passes the chosen one to the host activity.
 * StartPointsPresenter drives it: onActivityCreated leads to onReady, which sets up an empty list.
 * Locating starts on resume and whenever the page becomes visible. updateLocation fetches a
 * driving distance on a background task and reports it through onDistanceResolved, or reports the
 * straight-line distance when no route can be parsed. A click saves the start point into the
 * current tour where allowed and then calls openDirections or openOtherOptions.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.StartPointInfo;
import com.evvitra.guide.model.TourLocation;

import app.ui.adapter.ItemAdapter;
import app.ui.divider.DividerDecoration;
import app.base.AppFragment;
import app.base.BaseActivity2;
import app.tour.startpoints.presenter.StartPointsPresenter;
import app.tour.startpoints.view.StartPointsView;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourStartPointsFragment extends AppFragment implements StartPointsView {

    public final static int DEFAULT_POSITION = 0;

    @BindView(R.id.location_denied_holder)
    public View locationDeniedHolder;

    @BindView(R.id.progress)
    public View progressBar;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Set in onAttach; stays null when the host does not implement StartPointListener, and then
     * clicks do nothing.
     */
    public StartPointListener listener;
    /**
     * Created in onReady and used by onResume and the click callback; onActivityCreated comes
     * before onResume in the fragment lifecycle.
     */
    public StartPointAdapter adapter;
    public int tourId;
    /**
     * Bound to the looper of the thread that creates the fragment; showEmpty clears all of its
     * pending work.
     */
    public final Handler handler = new Handler();

    @Override
    public Object createPresenter() {
        // requireArguments throws when the fragment has no arguments. The other-options flag
        // defaults to true, so only a host that passes false turns it off.
        tourId = requireArguments().getInt("com.evvitra.guide.extra.tour.id");
        boolean showOtherOptions = getArguments().getBoolean(
                "com.evvitra.guide.fragment.tour.tutorial.show.other.option.extra", true);
        return new StartPointsPresenter(prefs, tourId, showOtherOptions,
                getString(R.string.other_options));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tour_start_points, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup of the list goes through the presenter's view reference once the host activity has
        // been created.
        super.onActivityCreated(savedInstanceState);
        ((StartPointsPresenter) presenter).view.onReady();
    }

    @Override
    public void onReady() {
        // The list starts empty; results arrive through showStartPointList.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(requireActivity(), R.drawable.my_tours_divider,
                0, 0));
        ArrayList<StartPointInfo> startPoints = new ArrayList<>();
        adapter = new StartPointAdapter(startPoints);
        recyclerView.setAdapter(adapter);

        // startPointCallback clears this after each click, and onResume sets it again.
        adapter.listener = startPointCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity hostActivity = getActivity();
        // The listener is assigned only when the context implements StartPointListener; otherwise
        // it keeps its previous value.
        if (context instanceof StartPointListener) {
            listener = (StartPointListener) hostActivity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattached because a click sets it to null, so the list becomes clickable again after
        // returning from directions or other options.
        adapter.listener = startPointCallback;
        // Without location permission, no locating starts; the denied notice shows and the spinner
        // hides, since no distance will arrive.
        if (getHostActivity().hasLocationPermission()) {
            ((StartPointsPresenter) presenter).startLocating();
            locationDeniedHolder.setVisibility(View.GONE);
        } else {
            locationDeniedHolder.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Locating starts each time this page becomes visible, not only on resume. A page made
        // visible before it is resumed starts locating in onResume.
        if (menuVisible && isResumed()) {
            // Permission is handled as in onResume.
            if (getHostActivity().hasLocationPermission()) {
                ((StartPointsPresenter) presenter).startLocating();
            } else {
                locationDeniedHolder.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showStartPointList(ArrayList<StartPointInfo> startPointList) {
        adapter.updateItems(startPointList);
    }

    @Override
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        // On pause, the presenter's view is told to show empty, which here cancels pending handler
        // work.
        super.onPause();
        ((StartPointsPresenter) presenter).view.showEmpty();
    }

    @Override
    public void showEmpty() {
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles a row click. The adapter's listener is cleared before acting, so later taps reach no
     * listener until onResume restores it.
     */
    public ItemAdapter.OnItemClickListener<StartPointInfo> startPointCallback
            = new ItemAdapter.OnItemClickListener<StartPointInfo>() {
        @Override
        public void onItemClick(StartPointInfo startPoint) {
            if (listener != null) {
                adapter.listener = null;
                // An id of -1 opens other options; any other id goes to directions.
                if (startPoint.getId() == -1) {
                    listener.openOtherOptions();
                } else {
                    StartPointsPresenter startPointsPresenter = (StartPointsPresenter) presenter;
                    int startPointId = startPoint.getId();
                    ActiveTour currentTour = startPointsPresenter.prefs.getCurrentTour();
                    // Only store the direction when no tour is active or it is this tour
                    if (currentTour.getTourId() == ActiveTour.NO_ID
                            || startPointsPresenter.tourId == currentTour.getTourId()) {
                        // Example: with no active tour, or with this same tour active, choosing
                        // start point 5 stores 5 as the direction id and saves the tour back.
                        // Another tour's active state is left alone.
                        currentTour.setDirectionId(startPointId);
                        startPointsPresenter.prefs.setCurrentTour(currentTour);
                    }

                    // Choosing a start point ends this tour's first launch.
                    if (prefs.isTourFirstLaunch(tourId)) {
                        prefs.setTourFirstLaunch(tourId, false);
                    }

                    // The start point's own resolved and connection-error flags go with it; the
                    // hosts add a no-network check.
                    listener.openDirections(startPoint.getId(), startPoint.isResolved(),
                            startPoint.isConnectionError());
                }
            }
        }
    };

    @Override
    public void updateLocation(int startPointId, TourLocation tourLocation) {
        // The origin is the last location shared through BaseActivity2, not a fix taken here.
        Location myLocation = BaseActivity2.lastLocation;
        String googleApiKey = getString(R.string.google_api_key);
        double h_lat = myLocation.getLatitude();
        double h_long = myLocation.getLongitude();
        double tdLatitude = tourLocation.getLocation().getLat();
        double tdLongitude = tourLocation.getLocation().getLng();
        String source = "origin=" + h_lat + "," + h_long;
        String destination = "destination=" + tdLatitude + "," + tdLongitude;
        String mode = "mode=" + "driving";
        // A unit switch of 2 requests imperial units, matching how the list adapter reads it.
        String units = Prefs.getPrefs().getUnitSwitch() == 2 ? "units=imperial" : "units=metric";
        // Example: origin 20.5,-156.3 and destination 20.7,-156.1 give
        // origin=20.5,-156.3&destination=20.7,-156.1&sensor=false. Mode, units and key are
        // appended after that.
        String param = source + "&" + destination + "&" + "sensor=false";
        // The setting "guide.directions.url" (a system property) points it at another server.
        String url = System.getProperty("guide.directions.url", "https://maps.googleapis.com/maps/api/directions/json?");
        url = url + param + "&" + mode + "&" + units + "&key=" + googleApiKey;

        // The task keeps the start point id, origin and destination, so it can still report a
        // straight-line distance if the reply cannot be read.
        RouteDistanceTask task = new RouteDistanceTask(startPointId, myLocation, tourLocation);
        // Without a network, nothing is requested and no distance is reported for this start
        // point.
        if (AppUtils.isNetworkAvailable()) {
            task.execute(url);
        }
    }

    /**
     * execute runs doInBackground on a background thread and onPostExecute on the main thread,
     * where the presenter is called.
     */
    public class RouteDistanceTask extends AsyncTask {

        public int startPointId;
        public Location origin;
        public TourLocation destination;

        public RouteDistanceTask(int startPointId, Location origin, TourLocation destination) {

            this.startPointId = startPointId;
            this.origin = origin;
            this.destination = destination;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Any fetch failure leaves the empty string, which then fails JSON parsing and sends
            // onPostExecute to the straight-line fallback.
            String data = "";
            String url = (String) objects[0];
            try {
                data = ((StartPointsPresenter) presenter).fetchText(url);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        public void onPostExecute(Object data) {
            super.onPostExecute((String) data);
            try {
                // Reads routes[0].legs[0].distance.value, the route distance in meters. An empty
                // routes array, or a missing routes, legs or distance key, throws JSONException.
                JSONObject jsonObject = new JSONObject((String) data);
                JSONArray array = jsonObject.getJSONArray("routes");
                JSONObject routes = array.getJSONObject(0);
                JSONArray legs = routes.getJSONArray("legs");
                JSONObject steps = legs.getJSONObject(0);
                JSONObject distance = steps.getJSONObject("distance");
                // Reported with true here and with false from the fallback, so the presenter can
                // tell a route distance from a straight-line one.
                routeDistance = Double.valueOf(distance.optString("value"));
                ((StartPointsPresenter) presenter).onDistanceResolved(startPointId, routeDistance, true);
            } catch (JSONException e) {
                e.printStackTrace();
                // Fall back to the straight-line distance
                double h_lat = origin.getLatitude();
                double h_long = origin.getLongitude();
                double tdLatitude = destination.getLocation().getLat();
                double tdLongitude = destination.getLocation().getLng();
                // distanceTo gives the approximate straight-line distance in meters over the
                // earth's surface.
                Location one = new Location("gps");
                Location two = new Location("gps");
                one.setLatitude(h_lat);
                one.setLongitude(h_long);
                two.setLatitude(tdLatitude);
                two.setLongitude(tdLongitude);
                double directDistance = one.distanceTo(two);
                ((StartPointsPresenter) presenter).onDistanceResolved(startPointId, directDistance, false);
            }
        }
    }

    /**
     * Most recent route distance parsed by any RouteDistanceTask; all tasks share it.
     */
    public Double routeDistance;

    /**
     * Binds start points to rows showing a title and a distance.
     */
    public class StartPointAdapter extends ItemAdapter {


        public class StartPointViewHolder extends ItemViewHolder {

            public final TextView titleView;
            public final TextView distanceView;

            public StartPointViewHolder(View itemView) {
                super(itemView);
                // The holder itself is the row's click listener, so a tap anywhere on the row
                // counts.
                itemView.setOnClickListener(this);

                titleView = itemView.findViewById(R.id.text_title);
                distanceView = itemView.findViewById(R.id.text_distance);
            }
        }

        public StartPointAdapter(List<StartPointInfo> startPoints) {
            super(startPoints);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_start_point_distance, parent, false);
            return new StartPointViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StartPointViewHolder startPointViewHolder = (StartPointViewHolder) holder;

            StartPointInfo startPoint = (StartPointInfo) items.get(position);
            startPointViewHolder.titleView.setText(startPoint.getTitle());

            // Example: with unit switch 2, 3218.68 m divided by about 1609.34 gives 2 miles;
            // otherwise, 2500 m divided by 1000 gives 2.5 km.
            boolean isImperialSystem = getFragment().prefs.getUnitSwitch() == 2;
            double oneKm = isImperialSystem ? 1.60934f * 1000 : 1000;
            double distance = startPoint.getDistanceInMeters() / oneKm;
            // Only ids above zero get distance text, so the -1 entry shows none.
            String distanceText = startPoint.getId() > 0
                    ? getFragment().getString(isImperialSystem
                    ? R.string.distance_template_miles
                    : R.string.distance_template_km, distance)
                    : "";
            startPointViewHolder.distanceView.setText(distanceText);
            // The distance view stays hidden until the start point's location has been detected,
            // whatever text it holds.
            startPointViewHolder.distanceView.setVisibility(startPoint.isLocationDetected()
                    ? View.VISIBLE
                    : View.GONE);
        }

        /**
         * The inner adapter reaches the fragment's prefs and string resources through this.
         */
        private TourStartPointsFragment getFragment() {
            return TourStartPointsFragment.this;
        }
    }

    /**
     * Implemented by both tutorial activities in this package and picked up by the fragment in
     * onAttach.
     */
    public interface StartPointListener {
        void openDirections(int startPointId, boolean isOriginResolved, boolean isConnectionError);

        void openOtherOptions();
    }
}
