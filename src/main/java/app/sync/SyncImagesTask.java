/*
 * Background job that walks an AppContent object and queues the images it references with the sync
 * manager. After a two-second pause it covers the hero image, the TalveRixTab images, the more tab
 * and the tour guide support team. For each driving tab tour not yet downloaded, it also covers
 * the tour's menu, highlights and about images. While walking tours it rebuilds the manager's
 * pendingIds list of tours that are purchased but not downloaded. Downloads start from this thread
 * only when processedMenus is zero after all queueing is done.
 */
package app.sync;

import android.util.Log;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.DrivingTab;
import com.evvitra.guide.model.HighlightType;
import com.evvitra.guide.model.MoreTabItem;
import com.evvitra.guide.model.TalveRixTab;
import com.evvitra.guide.model.SupportTab;
import com.evvitra.guide.model.TeamMember;
import com.evvitra.guide.model.TourAbout;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourGuideTab;
import com.evvitra.guide.model.TourHighlight;
import com.evvitra.guide.model.TourHighlightCategory;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourMenu;

import java.util.List;

public final class SyncImagesTask implements Runnable {
    public final SyncManager syncManager;
    public final AppContent appContent;

    public SyncImagesTask(SyncManager syncManager, AppContent appContent) {
        this.syncManager = syncManager;
        this.appContent = appContent;
    }

    @Override
    public final void run() {
        SyncManager syncManager = this.syncManager;
        AppContent appContent = this.appContent;
        // Start time for the elapsed-seconds log at the end.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // An interrupt is only printed, so the walk goes on after a shortened delay.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // appContent must be non-null; it is read here with no check.
        syncManager.queueMedia(true, appContent.getHeroImage());
        if (appContent.getTalveRixTab() != null) {
            TalveRixTab talveRixTab = appContent.getTalveRixTab();
            if (talveRixTab != null) {
                syncManager.queueMedia(true, talveRixTab.getOfflineMapImage());
                syncManager.queueMedia(true, talveRixTab.getBundleImage());
            }
        }
        DrivingTab drivingTab = appContent.getDrivingTab();
        if (drivingTab != null) {
            syncManager.queueMedia(true, drivingTab.getTopBackground());
            syncManager.queueMedia(true, drivingTab.getHowToUseImage());
            // Cleared before the tour loop, so pendingIds holds only tours found in this pass.
            syncManager.pendingIds.clear();
            for (int i = 0; i < drivingTab.getTourButtons().size(); i++) {
                TourButton tourButton = (TourButton) drivingTab.getTourButtons().get(i);
                Log.d("SYNC", "Sync tour: " + tourButton.getTitle());
                // Tours already marked downloaded are skipped entirely, including their menu and
                // highlight images.
                if (!Prefs.getPrefs().isTourDownloaded(tourButton.getId())) {
                    syncManager.queueMedia(true, tourButton.getBackgroundImage());
                    boolean isTourPurchased = Prefs.getPrefs().getPurchases().isTourPurchased(tourButton.getId());
                    boolean isTourDownloaded = Prefs.getPrefs().isTourDownloaded(tourButton.getId());
                    // A tour joins pendingIds only if it is purchased and still not downloaded at
                    // this second check.
                    if (isTourPurchased && !isTourDownloaded) {
                        syncManager.pendingIds.add(Integer.valueOf(tourButton.getId()));
                    }
                    Log.d("SYNC", "Sync tour menu: " + tourButton.getTitle());
                    TourMenu tourMenu = tourButton.getTourMenu();
                    // getTourMenu is dereferenced without a null check, so each tour handled here
                    // needs a menu.
                    syncManager.queueMedia(true, tourMenu.getBackgroundImage());
                    syncManager.queueMedia(true, tourMenu.getPreviewImage());
                    syncManager.syncMenu(tourMenu);
                    TourHighlight tourHighlight = tourMenu.getTourHighlight();
                    if (tourHighlight != null) {
                        // Each highlight category adds its own image plus, for each item, a main
                        // image, an image list and an optional type icon.
                        for (TourHighlightCategory tourHighlightCategory : tourHighlight.getHighlights()) {
                            syncManager.queueMedia(true, tourHighlightCategory.getCatImage());
                            for (TourHighlightItem tourHighlightItem : tourHighlightCategory.getItems()) {
                                syncManager.queueMedia(true, tourHighlightItem.getImage());
                                syncManager.queueImages(tourHighlightItem.getImages());
                                HighlightType highlightType = tourHighlightItem.getHighlightType();
                                if (highlightType != null) {
                                    syncManager.queueMedia(true, highlightType.getIcon());
                                }
                            }
                        }
                    }
                    TourAbout tourAbout = tourMenu.getTourAbout();
                    if (tourAbout != null) {
                        syncManager.queueImages(tourAbout.getImages());
                    }
                }
            }
        }
        List<MoreTabItem> moreTab = appContent.getMoreTab();
        if (moreTab != null) {
            // Each more-tab entry adds a button image, an island image and its image list.
            for (MoreTabItem moreTabItem : moreTab) {
                syncManager.queueMedia(true, moreTabItem.getButtonImage());
                syncManager.queueMedia(true, moreTabItem.getIslandImage());
                syncManager.queueImages(moreTabItem.getImages());
            }
        }
        if (appContent.getTourGuideTab() != null) {
            TourGuideTab tourGuideTab = appContent.getTourGuideTab();
            if (tourGuideTab != null) {
                syncManager.queueMedia(true, tourGuideTab.getMenuImage());
                SupportTab supportTab = tourGuideTab.getSupportTab();
                if (supportTab != null) {
                    syncManager.queueMedia(true, supportTab.getHeroImage());
                    // getTeamMembers is iterated without a null check, so a support tab needs a
                    // list.
                    for (TeamMember teamMember : supportTab.getTeamMembers()) {
                        syncManager.queueMedia(true, teamMember.getHeadshot());
                    }
                }
            }
        }
        // processedMenus is read only after every tour menu has been passed to syncMenu; a count
        // of zero starts downloads here.
        if (syncManager.processedMenus == 0) {
            syncManager.startDownloads();
        }
        // Elapsed time in whole seconds by integer division, including the pause; for example,
        // 3500 ms logs 3.
        Log.e("SYNC", "finished sync thread in - " + (System.currentTimeMillis() - currentTimeMillis) / 1000 + " sec");
    }
}
