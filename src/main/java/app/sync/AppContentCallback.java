/*
 * Handles the app-content response during a sync. On a bad response it flags the failure, clears
 * the pending flag and refreshes progress. On success it merges the server's tour data into tours
 * already saved offline, stores the content in Prefs, runs a one-time migration of existing
 * downloads, and starts the tour sync. Every path except the bad-response branch then requests
 * reviews and problem types. SyncManager's static hadFailure and requestPending flags are shared
 * with the rest of the sync, and they are set before owner.updateProgress() so progress reflects
 * the final state.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.AppSettings;
import com.evvitra.guide.model.TalveRixTab;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourHighlightCategory;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.net.responses.AppContentResponse;

import app.analytics.EventBus;
import app.analytics.SettingsFlag;
import app.data.dao.BaseDao;
import app.util.AppUtils;

import java.io.IOException;
import java.util.List;

public class AppContentCallback implements Callback<AppContentResponse> {
    /**
     * The SyncManager that issued the request; used for progress updates and its API service, and
     * passed on to the follow-up callbacks.
     */
    public final SyncManager owner;

    public AppContentCallback(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<AppContentResponse> call, Response<AppContentResponse> response) {
        // A non-2xx status or an empty body counts as a failure; this branch returns early without
        // fetching reviews or problem types and posts a SettingsFlag built with true.
        if (!response.isSuccessful() || response.body() == null) {
            SyncManager.hadFailure = true;
            SyncManager.requestPending = false;
            owner.updateProgress();
            EventBus.postEvent(new SettingsFlag(true));
            return;
        }

        if (response.body().getApp() != null) {
            AppContent app = response.body().getApp();
            // Copies the response-level update time onto the content object so setContent below
            // persists it with the content.
            app.setUpdateTime(response.body().getUpdateTime());

            // Only tours marked downloaded in Prefs are merged; the others keep the server version
            // as it is.
            for (TourButton tourButton : app.getDrivingTab().getTourButtons()) {
                if (Prefs.getPrefs().isTourDownloaded(tourButton.getId())) {
                    try {
                        DownloadableObject downloadableObject = SyncManager.downloadableDao.getDownloadableObject(tourButton.getId());
                        if (downloadableObject != null) {
                            // The DownloadableObject tag is used as the path of the saved tour
                            // JSON; an IOException while reading skips this tour, and the loop
                            // goes on with the next one.
                            String tourStr = AppUtils.readFile(downloadableObject.getTag());
                            TourButton offlineTour = new Gson().fromJson(tourStr, TourButton.class);
                            if (offlineTour != null) {
                                List<TourHighlightCategory> offlineHighlights = offlineTour.getTourMenu().getTourHighlight().getHighlights();

                                // An offline copy missing a tour type or dataset id takes it from
                                // the server's tour, so the offline JSON wins only where it has a
                                // value.
                                if (TextUtils.isEmpty(offlineTour.getTourType()))
                                    offlineTour.setTourType(tourButton.getTourType());

                                if (TextUtils.isEmpty(offlineTour.getDataset_id_tour()))
                                    offlineTour.setDataset_id_tour(tourButton.getDataset_id_tour());

                                List<TourHighlightCategory> highlights = tourButton.getTourMenu().getTourHighlight().getHighlights();
                                // Matches categories by id in a nested loop. For each offline
                                // category found in the server list, the server's category id is
                                // copied over and item ids are copied through
                                // SyncManager.copyHighlightIds. With 3 offline and 4 server
                                // categories this makes 12 comparisons, and unmatched offline
                                // categories stay unchanged.
                                for (int i = 0; i < offlineHighlights.size(); i++) {
                                    for (int j = 0; j < highlights.size(); j++) {
                                        if (offlineHighlights.get(i).getId() == highlights.get(j).getId()) {
                                            offlineHighlights.get(i).setCatId(highlights.get(j).getCatId());
                                            SyncManager.copyHighlightIds(
                                                    owner,
                                                    offlineHighlights.get(i).getItems(),
                                                    highlights.get(j).getItems()
                                            );
                                        } // end if
                                    } // end inner for
                                } // end outer for
                                // Replaces the server tour in the driving tab with the merged
                                // offline copy, so the content stored next keeps the offline data.
                                app.getDrivingTab().updateTour(offlineTour);
                            } // end if
                        } // end if
                    } catch (IOException e) {
                        e.printStackTrace();
                    } // end try / catch
                } // end if
            } // end for

            // Content is saved before the migration block because that block looks tours up
            // through App.getAppContent().
            Prefs.getPrefs().setContent(app);
            Prefs.getPrefs().setAppLanguageLists(app.languages);

            // Migration guarded by a Prefs flag that is cleared at the end of this block; it
            // revisits every stored download record.
            if (Prefs.getPrefs().isFirstLaunch450()) {
                App mApp = App.instance;
                List<DownloadableObject> tours = ((BaseDao) mApp.downloadStore).findAll();
                for (DownloadableObject digObj : tours) {
                    TourButton tour = App.getAppContent().getTour(digObj.getFinalId());
                    // Downloads whose tour is not in the new content are skipped and left as they
                    // are.
                    if (tour == null) continue;
                    if (digObj.getType() == DownloadableObject.Type.DRIVING_TOUR) {
                        // If the shared driving bounding map is installed, a driving tour counts
                        // as having its map. It then gets the tour's dataset id, is written back
                        // through create, and its map is marked installed in Prefs under that
                        // dataset id. Otherwise a map download for the tour is queued.
                        if (Prefs.getPrefs().isDrivingBoundingMapInstalled()) {
                            digObj.setDataset_id(tour.getDataset_id_tour());
                            ((BaseDao) mApp.downloadStore).create(digObj);
                            Prefs.getPrefs().setIsTourMapInstalled(tour.getDataset_id_tour(), true);
                        } else {mApp.addMapDownload(tour);}
                    } else if (digObj.getType() == DownloadableObject.Type.WALKING_TOUR) {
                        // Walking tours instead check the per-tour map flag, keyed by the
                        // download's final id.
                        if (Prefs.getPrefs().isTourMapInstalled(String.valueOf(digObj.getFinalId()))) {
                            digObj.setDataset_id(tour.getDataset_id_tour());
                            ((BaseDao) mApp.downloadStore).create(digObj);
                            Prefs.getPrefs().setIsTourMapInstalled(tour.getDataset_id_tour(), true);
                        } else {mApp.addMapDownload(tour);}
                    }
                } // end for

                // Without the driving bounding map, a MAP record is stored with download id -2 and
                // the app-wide dataset id. Its preview falls back to an empty string when the tab
                // is absent. Otherwise the base map is only marked installed.
                if (!Prefs.getPrefs().isDrivingBoundingMapInstalled()) {
                    AppSettings settings = App.getAppContent().getSettings();
                    DownloadableObject tbMap = new DownloadableObject(
                        DownloadableObject.Type.MAP,
                        "",
                        mApp.getString(R.string.offline_maps),
                        false
                    );
                    tbMap.setDownloadId(-2);
                    tbMap.setDataset_id(settings.getDataset_id_app());
                    TalveRixTab talveRixTab = App.getAppContent().getTalveRixTab();
                    tbMap.setPreview(talveRixTab != null ? talveRixTab.getOfflineMapImage() : "");
                    ((BaseDao) mApp.downloadStore).create(tbMap);
                } else {
                    Prefs.getPrefs().setIsBaseMapInstalled(true);
                }
                // Downloads resume only after every record for this pass has been created; the
                // flag is then cleared so the block does not run again.
                mApp.resumeDownloads();
                Prefs.getPrefs().setFirstLaunch450(false);
            } // end if
            EventBus.postEvent(new SettingsFlag());
            // The sync starts from the content just received and saved.
            SyncManager.startSync(owner, app);
        }
        else if (!Prefs.getPrefs().isAllTourDownloaded()){
            // With no new content, the sync restarts from the stored content, but only while some
            // tour is not yet downloaded.
            SyncManager.startSync(owner, App.getAppContent());
        }

        // Reached on every path that got a successful body, whether or not it carried content.
        SyncManager.requestPending = false;
        owner.updateProgress();
        SyncManager.fetchReviews(owner);
        owner.apiService.getProblemType().enqueue(new ProblemTypeCallback(owner));
    }
    @Override
    public void onFailure(Call<AppContentResponse> call, Throwable t) {
        // Network or parse failure: marks the failure but, unlike the bad-response branch, still
        // asks for reviews and problem types.
        SyncManager.hadFailure = true;
        SyncManager.requestPending = false;
        owner.updateProgress();

        SyncManager.fetchReviews(owner);
        owner.apiService.getProblemType().enqueue(new ProblemTypeCallback(owner));
    }
}
