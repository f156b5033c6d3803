/*
 * Holds the API service and Prefs. getExploreData sends the app id string resource and leaves the
 * reply to ExploreCallback.
 */
package explore.network;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.maui.R;

import app.base.BasePresenter;
import app.ui.explore2.ExploreView;

public class ExplorePresenter extends BasePresenter<ExploreView> {

    /**
     * ExploreCallback reads both fields directly, along with the view.
     */
    public final ApiService apiService;
    public final Prefs prefs;

    public ExplorePresenter(ApiService apiService, Prefs prefs) {
        this.apiService = apiService;
        this.prefs = prefs;
    }

    /**
     * Asks the server for the explore and support tabs; ExploreCallback caches and shows them.
     */
    public void getExploreData() {
        apiService.getExploreData(App.instance.getString(R.string.app_id)).enqueue(new ExploreCallback(this));
    }
}
