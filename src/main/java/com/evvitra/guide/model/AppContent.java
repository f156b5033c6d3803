/*
 * Serializable content model for the whole app: tabs, settings, bundles, bundle promo, share data
 * and languages, plus lookups that walk the tour tree. Tours live in two DrivingTab instances,
 * driving and walking. Most lookups scan the driving tab's buttons before the walking tab's,
 * descending from each TourButton through its tour menu. From there they reach either preview
 * directions and locations or highlight categories and items, and return the first match, null or
 * -1. Several highlight lookups and the tour-level purchase checks read only the driving tab.
 * Bundle purchase state comes from Prefs; tour purchase state comes from the buttons themselves.
 */
package com.evvitra.guide.model;

import com.evvitra.guide.data.local.Prefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppContent implements Serializable {
    private int updateTime;
    public String credits;
    public String terms;
    private String privacyPolicy;
    private String heroImage;
    private String heroImageTitle;
    private DrivingTab drivingTab;
    /**
     * Walking tours reuse the DrivingTab type, so the same button and menu traversal serves both
     * tabs.
     */
    private DrivingTab walkingTab;
    private TourGuideTab tourGuideTab;
    private AppSettings settings;
    public Share share;
    private TalveRixTab talveRixTab;
    private List<MoreTabItem> moreTab;
    /**
     * May be null; each bundle lookup below then returns false or null instead of iterating.
     */
    private List<TourBundle> bundle;
    private BundlePromo bundlePromo;
    /** The languages the app is offered in; AppContentCallback stores them for the language list. */
    public ArrayList<com.evvitra.guide.net.responses.Language> languages;

    /**
     * True when the id names a bundle or a driving-tab tour button; walking-tab buttons are not
     * consulted. The driving tab and its button list are read without a null check, so they must
     * be present. Each button's purchase id must also be non-null, since equals is called on it.
     */
    private boolean checkPurchaseExists(String purchaseId) {
        if (checkPurchaseIsBundle(purchaseId))
            return true;
        for (TourButton button : getDrivingTab().getTourButtons()) {
            if (button.getPurchaseId().equals(purchaseId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Searches each direction of the button's tour preview for a location with this id and returns
     * that direction's id. A missing button, menu or preview, or no match, gives -1, the sentinel
     * that getDirectionIdFromLocationId checks before moving on.
     */
    private int getDirectionId(TourButton button, int locationId) {
        if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourPreview() != null) {
            for (TourDirection direction : button.getTourMenu().getTourPreview().getDirections()) {
                for (TourLocation location1 : direction.getLocations()) {
                    if (location1.getId() == locationId) {
                        return direction.getId();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Unlike the location helpers, this also tolerates a null highlight list and categories whose
     * item list is null, skipping them. It returns the first item with the id across categories in
     * list order, or null.
     */
    private TourHighlightItem getHighlight(TourButton button, int identifier) {
        if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourHighlight() != null
                && button.getTourMenu().getTourHighlight().getHighlights() != null) {
            for (TourHighlightCategory highlightCategory : button.getTourMenu().getTourHighlight().getHighlights()) {
                if (highlightCategory.getItems() != null) {
                    for (TourHighlightItem item : highlightCategory.getItems()) {
                        if (identifier == item.getId()) {
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same walk as getDirectionId, but it returns the matching location itself, or null when
     * nothing matches.
     */
    private TourLocation getLocation(TourButton button, int identifier) {
        if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourPreview() != null) {
            for (TourDirection direction : button.getTourMenu().getTourPreview().getDirections()) {
                for (TourLocation location1 : direction.getLocations()) {
                    if (location1.getId() == identifier) {
                        return location1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Linear scan that returns the first button with the id. The caller must already have checked
     * that the tab and its button list are non-null, as the public getTour does.
     */
    private TourButton getTour(DrivingTab tab, int tourId) {
        for (TourButton tour : tab.getTourButtons()) {
            if (tour.getId() == tourId) {
                return tour;
            }
        }
        return null;
    }

    /**
     * An id that matches neither a bundle nor a driving-tab button makes this method return true.
     * Bundle ids defer to the purchase state Prefs keeps under the bundle's id. A tour id counts
     * as purchased when any driving-tab button with that purchase id reports isPurchased: two
     * buttons sharing one id, with only the second purchased, still yield true.
     */
    public boolean checkItemIsPurchased(String purchaseId) {
        if (!checkPurchaseExists(purchaseId)) {
            return true;
        }
        if (checkPurchaseIsBundle(purchaseId)) {
            // Not null here: checkPurchaseIsBundle has just found a bundle with this purchase id,
            // and both methods return the first match from the same list.
            TourBundle bundle = getBundleFromPurchaseId(purchaseId);
            return Prefs.getPrefs().isBundlePurchased(bundle.getId());
        } else {
            for (TourButton button : getDrivingTab().getTourButtons()) {
                if (button.getPurchaseId().equals(purchaseId) && button.isPurchased()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean checkPurchaseIsBundle(String purchaseId) {
        if (bundle == null)
            return false;
        for (TourBundle b : bundle) {
            // equals is called on the bundle's purchase id, so that id must be non-null; a null
            // argument simply matches nothing.
            if (b.getPurchaseId().equals(purchaseId))
                return true;
        }
        return false;
    }

    public TourBundle getBundleFromId(int id) {
        if (bundle == null)
            return null;
        for (TourBundle b : bundle) {
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }

    public TourBundle getBundleFromPurchaseId(String purchaseId) {
        if (bundle == null)
            return null;
        for (TourBundle b : bundle) {
            if (b.getPurchaseId().equals(purchaseId)) {
                return b;
            }
        }
        return null;
    }

    public List<TourBundle> getBundleList() {
        return bundle;
    }

    /**
     * Resolution order is the tour menu's preferred bundle id if set, then the first bundle typed
     * "new" in any case that contains the tour, then the first bundle containing it. Example: tour
     * 4 sits in bundle 10 (type "classic") and bundle 11 (type "NEW"), with no preference set; the
     * second loop returns bundle 11.
     */
    public TourBundle getBundleOfTourId(int id) {
        if (bundle == null) {
            return null;
        }
        TourButton tour = getTour(id);
        // A preferred id that matches no bundle returns null right away; the list scans below are
        // not tried.
        if (tour != null && tour.getTourMenu().getPreferredBundle() != null) {
            return getBundleFromId(tour.getTourMenu().getPreferredBundle());
        }
        for (TourBundle b : bundle) {
            if ("new".equalsIgnoreCase(b.getType()) && b.getBundleTourIds().contains(id)) {
                return b;
            }
        }
        for (TourBundle b : bundle) {
            if (b.getBundleTourIds().contains(id)) {
                return b;
            }
        }
        return null;
    }

    public BundlePromo getBundlePromo() {
        return bundlePromo;
    }

    public String getCredits() {
        return credits;
    }

    /**
     * Returns the id of the first direction holding this location, trying every driving-tab button
     * before any walking-tab button. It gives -1 when neither tab has the location or both tabs
     * are absent; walkTab only points at the tab being scanned.
     */
    public int getDirectionIdFromLocationId(int identifier) {
        DrivingTab walkTab;
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            walkTab = drivingTab;
            for (TourButton button : walkTab.getTourButtons()) {
                int dir =
                        getDirectionId(button, identifier);
                if (dir != -1) {
                    return dir;
                }
            }
        }
        if (walkingTab != null && walkingTab.getTourButtons() != null) {
            walkTab = walkingTab;
            for (TourButton button : walkTab.getTourButtons()) {
                int dir =
                        getDirectionId(button, identifier);
                if (dir != -1) {
                    return dir;
                }
            }
        }
        return -1;
    }


    public DrivingTab getDrivingTab() {
        return drivingTab;
    }

    public String getHeroImage() {
        return heroImage;
    }

    public String getHeroImageTitle() {
        return heroImageTitle;
    }

    /**
     * Matches with List.contains, so it relies on TourHighlightItem equality rather than on ids.
     * Only driving-tab tours are searched, and null means no category holds the item.
     */
    public TourHighlightCategory getHighLightCategory(TourHighlightItem item) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                if (button.getTourMenu() != null && button.getTourMenu().getTourHighlight() != null
                        && button.getTourMenu().getTourHighlight().getHighlights() != null) {
                    for (TourHighlightCategory highlightCategory : button.getTourMenu().getTourHighlight().getHighlights()) {
                        if (highlightCategory.getItems().contains(item)) {
                            return highlightCategory;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the driving tab is searched; the first category with this category id wins, taking
     * buttons in list order.
     */
    public TourHighlightCategory getHighlightCategory(int id) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourHighlight() != null
                        && button.getTourMenu().getTourHighlight().getHighlights() != null) {
                    for (TourHighlightCategory highlightCategory : button.getTourMenu().getTourHighlight().getHighlights()) {
                        if (highlightCategory.getCatId() == id) {
                            return highlightCategory;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive title match that returns the first item found. Each item's title must
     * be non-null, since equals is called on it.
     */
    public TourHighlightItem getHighlightFromTitle(String title) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourHighlight() != null
                        && button.getTourMenu().getTourHighlight().getHighlights() != null) {
                    for (TourHighlightCategory highlightCategory : button.getTourMenu().getTourHighlight().getHighlights()) {
                        if (highlightCategory.getItems() != null) {
                            for (TourHighlightItem item : highlightCategory.getItems()) {
                                if (item.getTitle().equals(title)) {
                                    return item;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same id search as getTourHighlight but limited to the driving tab, so a highlight that
     * exists only under a walking tour gives null here.
     */
    public TourHighlightItem getHighlightItemFromHighlightId(int id) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourHighlight() != null
                        && button.getTourMenu().getTourHighlight().getHighlights() != null) {
                    for (TourHighlightCategory highlightCategory : button.getTourMenu().getTourHighlight().getHighlights()) {
                        if (highlightCategory.getItems() != null) {
                            for (TourHighlightItem item : highlightCategory.getItems()) {
                                if (item.getId() == id) {
                                    return item;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public List<MoreTabItem> getMoreTab() {
        return moreTab;
    }

    public TalveRixTab getTalveRixTab() {
        return talveRixTab;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public Share getShare() {
        return share;
    }

    /**
     * Returns a new list sorted by ascending order and leaves moreTab untouched. Collections.sort
     * is stable, so items with equal order keep their original relative positions. moreTab must be
     * non-null because addAll throws on a null collection.
     */
    public List<MoreTabItem> getSortedTabs() {
        List<MoreTabItem> sortableList = new ArrayList<>();
        sortableList.addAll(moreTab);
        Collections.sort(sortableList, new Comparator<MoreTabItem>() {
            @Override
            public int compare(MoreTabItem entry, MoreTabItem entry2) {
                return entry.getOrder() - entry2.getOrder();
            }
        });
        return sortableList;
    }

    public String getTerms() {
        return terms;
    }

    /**
     * The driving tab is searched first; the walking tab is consulted when the id is not found
     * there.
     */
    public TourButton getTour(int identifier) {
        TourButton tour = null;
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            tour = getTour(drivingTab, identifier);
        }
        // Reached only when the driving tab found nothing, so an id present in both tabs resolves
        // to the driving-tab button. Null comes back when neither tab has the id.
        if (tour == null && walkingTab != null && walkingTab.getTourButtons() != null) {
            tour = getTour(walkingTab, identifier);
        }

        return tour;
    }

    public TourGuideTab getTourGuideTab() {
        return tourGuideTab;
    }

    /**
     * Searches highlights under both tabs, driving first, and returns the first item with the id,
     * or null.
     */
    public TourHighlightItem getTourHighlight(int identifier) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                TourHighlightItem highlight = getHighlight(button, identifier);
                if (highlight != null) {
                    return highlight;
                }
            }
        }
        if (walkingTab != null && walkingTab.getTourButtons() != null) {
            for (TourButton button : walkingTab.getTourButtons()) {
                TourHighlightItem highlight = getHighlight(button, identifier);
                if (highlight != null) {
                    return highlight;
                }
            }
        }
        return null;
    }

    /**
     * Returns the id of the driving-tab button whose highlight menu contains the category, or -1.
     * Walking tours are not searched.
     */
    public int getTourIdFromCategoryId(int id) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourHighlight() != null
                        && button.getTourMenu().getTourHighlight().getHighlights() != null) {
                    for (TourHighlightCategory highlightCategory : button.getTourMenu().getTourHighlight().getHighlights()) {
                        if (highlightCategory.getCatId() == id) {
                            return button.id;
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Returns the id of the driving-tab button that owns the highlight item, or -1. It searches
     * the same tab in the same order as getHighlightItemFromHighlightId, so the two agree on which
     * item they find.
     */
    public int getTourIdFromHighlightId(int id) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                if (button != null && button.getTourMenu() != null && button.getTourMenu().getTourHighlight() != null
                        && button.getTourMenu().getTourHighlight().getHighlights() != null) {
                    for (TourHighlightCategory highlightCategory : button.getTourMenu().getTourHighlight().getHighlights()) {
                        if (highlightCategory.getItems() != null) {
                            for (TourHighlightItem item : highlightCategory.getItems()) {
                                if (item.getId() == id) {
                                    return button.id;
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Driving tab first, then walking; returns the first location with the id, or null.
     */
    public TourLocation getTourLocation(int identifier) {
        if (drivingTab != null && drivingTab.getTourButtons() != null) {
            for (TourButton button : drivingTab.getTourButtons()) {
                TourLocation location = getLocation(button, identifier);
                if (location != null) {
                    return location;
                }
            }
        }
        if (walkingTab != null && walkingTab.getTourButtons() != null) {
            for (TourButton button : walkingTab.getTourButtons()) {
                TourLocation location = getLocation(button, identifier);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public DrivingTab getWalkingTab() {
        return walkingTab;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setDrivingTab(DrivingTab drivingTab) {
        this.drivingTab = drivingTab;
    }

    public void setMoreTab(List<MoreTabItem> data) {
        moreTab = data;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setTourGuideTab(TourGuideTab tourGuideTab) {
        this.tourGuideTab = tourGuideTab;
    }

    public void setUpdateTime(int epoch) {
        this.updateTime = epoch;
    }

    public void setWalkingTab(DrivingTab walkingTab) {
        this.walkingTab = walkingTab;
    }
}
