/*
 * Wraps the application's default SharedPreferences behind one process-wide instance, which init
 * creates and getPrefs hands out; getPrefs throws until init has run. Flags and strings map to
 * single keys. Objects and lists go through Gson as JSON strings via getObject and putObject,
 * where storing null removes the key. Per-tour flags are ids kept in string sets via inSet and
 * putInSet. Only the app content is cached in memory, so callers may change the object getContent
 * returns and persist it with saveContent. Every write uses apply(), so it returns before the disk
 * write finishes.
 */
package com.evvitra.guide.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.AppSurvey.EventDetails;
import com.evvitra.guide.model.LocalPurchases;
import com.evvitra.guide.model.Purchase;
import com.evvitra.guide.model.ScheduledPurchases;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.User;
import com.evvitra.guide.model.articlefilter.ArticleFilter;
import com.evvitra.guide.model.explore.ExploreTabArticleGroup;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.net.responses.Language;
import com.evvitra.guide.net.responses.ReviewResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The app's SharedPreferences store: session, content, purchases, downloads and UI flags; objects are kept as Gson JSON.
 */
public class Prefs {

    /**
     * Key names of the stored values; renaming one makes the value stored under the old name
     * unreachable.
     */
    private static final String LOGIN_TOKEN = "LoginToken";
    private static final String USER = "User";
    private static final String SIGN_UP_LATER = "SignUpLater";
    private static final String USER_IN_GUEST = "UserIsInGuest";
    private static final String GOOGLE_SIGNED = "GoogleSigned";
    private static final String LINE_SIGNED = "LineSigned";
    private static final String SHOW_SIGN_UP = "ShowSignUp";
    private static final String FCM_TOKEN = "FcmToken";

    private static final String CONTENT = "AppContent";
    private static final String APP_LANGUAGE_LISTS = "AppLanguageLists";
    private static final String FIRST_LAUNCH = "FirstLaunch";
    private static final String FIRST_LAUNCH_450 = "FirstLaunch450";
    private static final String NEED_AUTO_RESTORE = "NeedAutoRestore";

    private static final String PURCHASES = "LocalPurchases";
    private static final String SCHEDULED_PURCHASES = "ScheduledPurchases";
    private static final String AFTER_PURCHASE = "AfterPurchase";
    /**
     * Keys ending in a dot get an id appended; for example, purchase id 7 gives the key "Price.7",
     * and the other dotted keys below work the same way.
     */
    private static final String PRICE = "Price.";
    private static final String ACTUAL_PRICE = "ActualPrice.";
    private static final String PRICE_CURRENCY_CODE = "PriceCurrencyCode";

    private static final String CURRENT_TOUR = "CurrentTour";
    private static final String LAST_ACTIVE_TOUR_ID = "LastActiveTourId";
    private static final String LAST_TOUR_ACTIVE_TIME = "LastTourActiveTime";
    private static final String LAST_TOUR_OPEN_TIME = "LastTourOpenTime.";
    private static final String SHOW_TOUR_TUTORIAL_REMINDER = "ShowTourTutorialReminder.";
    private static final String RUN_TOUR_AFTER_START = "RunTourAfterStart";
    private static final String TOUR_START_POINT_ARRIVED = "TourStartPointArrived";
    private static final String TOURS_LAUNCHED = "ToursLaunched";
    private static final String TOURS_DISCLAIMER_SHOWN = "ToursDisclaimerShown";

    private static final String TOURS_DOWNLOADED = "ToursDownloaded";
    private static final String TOURS_DELETED = "ToursDeleted";
    private static final String DOWNLOAD_ID_BY_TOUR_ID = "DownloadIdByTourID.";
    private static final String TOUR_MAPS_INSTALLED = "TourMapsInstalled";
    private static final String BASE_MAP_INSTALLED = "BaseMapInstalled";
    private static final String DRIVING_BOUNDING_MAP_INSTALLED = "DrivingBoundingMapInstalled";

    private static final String BRANCH_TRACK_ID = "BranchTrackID";
    private static final String BRANCH_LINK_TYPE = "BranchLinkType";
    private static final String REDEEM_CLICKED = "RedeemClicked";

    private static final String NEED_TO_SHOW_TUTORIAL = "NeedToShowTutorial";
    private static final String NEED_TO_SHOW_TALVERIX_TAB = "NeedToShowTalveRixTab";
    private static final String SHOW_POWER_SAVING_POPUP = "ShowPowerSavingPopup";
    private static final String UNIT_SWITCH = "UnitSwitch";

    private static final String BOOKMARK_HIGHLIGHTS = "BookmarkHighlights";
    private static final String BOOKMARK_ARTICLES = "BookmarkArticles";
    private static final String EXPLORE_ARTICLE = "ExploreArticle";
    private static final String SUPPORT_ARTICLE = "SupportArticle";
    private static final String ARTICLE_FILTER_CATEGORY = "ArticleFilterCategory";

    private static final String TOUR_COMPLETE_RATE_POPUP_COUNT = "TourCompleteRatePopupCount";
    private static final String RATE_POPUP_SHOWN_COUNT = "RatePopupShownCount";
    private static final String APP_OPEN_COUNT = "AppOpenCount";
    private static final String REVIEW_RESPONSE = "ReviewResponse";
    private static final String VERSION_CODES = "VersionCodes";
    private static final String EVENT_DETAILS = "EventDetails";

    /**
     * Replaced on each init call, and a second init drops the content cached by the first
     * instance.
     */
    private static Prefs prefs;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    // Kept in memory so that callers can change it and then call saveContent().
    private AppContent content;

    private Prefs(Context context) {
        // Uses the application context, so the singleton does not hold on to the activity or
        // service that called init.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Runs in App.onCreate, before the first getPrefs(); the store belongs to that application.
     */
    public static synchronized void init(Context context) {
        // Builds a new instance on every call; being synchronized with getPrefs, it ensures a
        // reader never sees a half-set field.
        prefs = new Prefs(context);
    }

    public static synchronized Prefs getPrefs() {
        // Fails fast, rather than returning null, when a caller runs before App.onCreate.
        if (prefs == null) {
            throw new IllegalStateException("Prefs.init(context) was not called");
        }
        return prefs;
    }

    // ---- helpers

    private <T> T getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        // A missing key gives null without calling Gson, and stored JSON "null" also parses to
        // null, so callers that default on null cover both cases.
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    private void putObject(String key, Object value) {
        // Null removes the key instead of storing JSON null, so a later getObject sees the key as
        // absent.
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    private boolean inSet(String key, String id) {
        // An unset key reads as an empty set, so every id counts as absent.
        return preferences.getStringSet(key, Collections.<String>emptySet()).contains(id);
    }

    private void putInSet(String key, String id, boolean present) {
        // Copied because the set returned by getStringSet must not be changed in place, and
        // writing that same instance back may not be saved.
        Set<String> set = new HashSet<>(preferences.getStringSet(key, Collections.<String>emptySet()));
        if (present) {
            set.add(id);
        } else {
            set.remove(id);
        }
        // Adding an id that is already present, or removing one that is absent, still writes the
        // unchanged set.
        preferences.edit().putStringSet(key, set).apply();
    }

    /**
     * The tour buttons of the driving tab, else of the walking tab.
     */
    private List<TourButton> getTourButtons() {
        // Only the first tab with a non-null list is used, so a driving tab with an empty list
        // still wins: zero driving tours makes callers see no tours even when walking tours exist.
        AppContent appContent = getContent();
        if (appContent.getDrivingTab() != null && appContent.getDrivingTab().getTourButtons() != null) {
            return appContent.getDrivingTab().getTourButtons();
        }
        if (appContent.getWalkingTab() != null && appContent.getWalkingTab().getTourButtons() != null) {
            return appContent.getWalkingTab().getTourButtons();
        }
        return Collections.emptyList();
    }

    // ---- login

    public String getLoginToken() {
        return preferences.getString(LOGIN_TOKEN, null);
    }

    public void setLoginToken(String token) {
        // Null removes the token, which isLogged then reads as logged out; an empty string is
        // stored but also counts as logged out.
        if (token == null) {
            preferences.edit().remove(LOGIN_TOKEN).apply();
        } else {
            preferences.edit().putString(LOGIN_TOKEN, token).apply();
        }
    }

    /**
     * Logged in means a login token is stored.
     */
    public boolean isLogged() {
        // Whitespace is not trimmed, so a token made only of spaces counts as logged in.
        return !TextUtils.isEmpty(getLoginToken());
    }

    public User getUser() {
        // Null when no user is stored, or after clearLoginData has removed it.
        return getObject(USER, User.class);
    }

    public void setUser(User user) {
        putObject(USER, user);
    }

    public boolean isSignUpLater() {
        return preferences.getBoolean(SIGN_UP_LATER, false);
    }

    public void setSignUpLater(boolean signUpLater) {
        preferences.edit().putBoolean(SIGN_UP_LATER, signUpLater).apply();
    }

    public boolean isUserInGuestMode() {
        return preferences.getBoolean(USER_IN_GUEST, false);
    }

    public void setUserIsInGuest(boolean guest) {
        preferences.edit().putBoolean(USER_IN_GUEST, guest).apply();
    }

    public boolean isGoogleSigned() {
        return preferences.getBoolean(GOOGLE_SIGNED, false);
    }

    public void setGoogleSigned(boolean signed) {
        preferences.edit().putBoolean(GOOGLE_SIGNED, signed).apply();
    }

    public boolean isLineSigned() {
        return preferences.getBoolean(LINE_SIGNED, false);
    }

    public void setLineSigned(boolean signed) {
        preferences.edit().putBoolean(LINE_SIGNED, signed).apply();
    }

    /**
     * The setting that sends a guest coming from the splash back to sign up; off unless stored on,
     * so that "sign up later" leads into the app.
     */
    public boolean showSignUp() {
        return preferences.getBoolean(SHOW_SIGN_UP, false);
    }

    public String getFcmToken() {
        return preferences.getString(FCM_TOKEN, null);
    }

    public void saveFcmToken(String token) {
        // A null token is passed to putString, which Android treats as removing the key.
        preferences.edit().putString(FCM_TOKEN, token).apply();
    }

    /**
     * Forgets the session: token, user, Google/LINE sign-in and guest mode.
     */
    public void clearLoginData() {
        // One editor, so the five removals are applied together.
        preferences.edit()
                .remove(LOGIN_TOKEN)
                .remove(USER)
                .remove(GOOGLE_SIGNED)
                .remove(LINE_SIGNED)
                .remove(USER_IN_GUEST)
                .apply();
    }

    /**
     * Run when the server refuses the token: the session, the sign-up-later choice and the purchases of that user.
     */
    public void clearUserSpecificPreferences() {
        // Runs clearLoginData first and then removes the rest in a second edit, so there are two
        // separate writes.
        clearLoginData();
        preferences.edit()
                .remove(SIGN_UP_LATER)
                .remove(PURCHASES)
                .remove(AFTER_PURCHASE)
                .apply();
    }

    // ---- content

    /**
     * The stored app content, or an empty one (update time 0) before the first sync.
     */
    public synchronized AppContent getContent() {
        // Read from disk only on the first call; after that the same object is returned, so a
        // caller's changes are visible to every other caller even before saveContent.
        if (content == null) {
            content = getObject(CONTENT, AppContent.class);
            if (content == null) {
                // A fresh AppContent is kept in memory but not written until setContent or
                // saveContent runs.
                content = new AppContent();
            }
        }
        return content;
    }

    public synchronized void setContent(AppContent appContent) {
        content = appContent;
        saveContent();
    }

    /**
     * Writes the in-memory content, with the changes callers made to it.
     */
    public synchronized void saveContent() {
        // Synchronized with getContent, so a write never runs while the content is being loaded.
        putObject(CONTENT, content);
    }

    public ArrayList<Language> getAppLanguageLists() {
        // TypeToken keeps the element type, so Gson builds Language objects rather than generic
        // maps.
        ArrayList<Language> languages = getObject(APP_LANGUAGE_LISTS, new TypeToken<ArrayList<Language>>() {}.getType());
        // An unset key gives a new empty list, never null, so callers can iterate directly.
        return languages != null ? languages : new ArrayList<Language>();
    }

    public void setAppLanguageLists(List<Language> languages) {
        putObject(APP_LANGUAGE_LISTS, languages);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install reads as its first launch until
        // setFirstLaunch(false) is called.
        return preferences.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * True only after a database upgrade asked for the 4.5.0 migration, until it has run.
     */
    public boolean isFirstLaunch450() {
        return preferences.getBoolean(FIRST_LAUNCH_450, false);
    }

    public void setFirstLaunch450(boolean firstLaunch) {
        preferences.edit().putBoolean(FIRST_LAUNCH_450, firstLaunch).apply();
    }

    public boolean needAutoRestore() {
        return preferences.getBoolean(NEED_AUTO_RESTORE, false);
    }

    public void setNeedAutoRestore(boolean needAutoRestore) {
        preferences.edit().putBoolean(NEED_AUTO_RESTORE, needAutoRestore).apply();
    }

    // ---- purchases

    /**
     * The tours bought on this device; empty when nothing was bought.
     */
    public LocalPurchases getPurchases() {
        LocalPurchases purchases = getObject(PURCHASES, LocalPurchases.class);
        // A new empty LocalPurchases is returned but not stored, so callers must call setPurchases
        // to keep changes.
        return purchases != null ? purchases : new LocalPurchases();
    }

    public void setPurchases(LocalPurchases purchases) {
        putObject(PURCHASES, purchases);
    }

    public boolean hasPurchase(int tourId) {
        // Parses the stored purchases on every call.
        return getPurchases().isTourPurchased(tourId);
    }

    /**
     * A bundle counts as bought when every tour in it is in the stored purchases.
     */
    public boolean isBundlePurchased(int bundleId) {
        TourBundle bundle = getContent().getBundleFromId(bundleId);
        // A missing bundle, or one with no tours, never counts as bought, so showPurchaseBundle
        // still offers an empty bundle.
        if (bundle == null || bundle.getBundleTourIds() == null || bundle.getBundleTourIds().isEmpty()) {
            return false;
        }
        LocalPurchases purchases = getPurchases();
        // The purchases are parsed once, then each tour id of the bundle is checked, and a null id
        // counts as not bought: ids {3,5} with only 3 bought return false at 5.
        for (Integer tourId : bundle.getBundleTourIds()) {
            if (tourId == null || !purchases.isTourPurchased(tourId)) {
                return false;
            }
        }
        return true;
    }

    public boolean isAllToursPurchased() {
        List<TourButton> buttons = getTourButtons();
        // No tours in the content gives false, not a vacuous true.
        if (buttons.isEmpty()) {
            return false;
        }
        LocalPurchases purchases = getPurchases();
        for (TourButton button : buttons) {
            if (!purchases.isTourPurchased(button.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Offers a bundle when there is one (the tour's bundle when isTour, else the bundle with this id) and it is not bought yet.
     */
    public boolean showPurchaseBundle(int id, boolean isTour) {
        AppContent appContent = getContent();
        TourBundle bundle = isTour ? appContent.getBundleOfTourId(id) : appContent.getBundleFromId(id);
        return bundle != null && !isBundlePurchased(bundle.getId());
    }

    /**
     * Purchases waiting to be linked to the user; null when there are none.
     */
    public ScheduledPurchases getScheduledPurchases() {
        // Unlike getPurchases, there is no empty default here, so callers must check for null.
        return getObject(SCHEDULED_PURCHASES, ScheduledPurchases.class);
    }

    public void clearScheduledPurchases() {
        preferences.edit().remove(SCHEDULED_PURCHASES).apply();
    }

    /**
     * Keeps a guest's purchase to be linked to the user who signs in later.
     */
    public void addScheduledPurchase(Purchase purchase) {
        ScheduledPurchases scheduled = getScheduledPurchases();
        // The first scheduled purchase creates the container, and each call rewrites the whole
        // list.
        if (scheduled == null) {
            scheduled = new ScheduledPurchases();
        }
        // Duplicates are not checked, so adding the same purchase twice stores it twice.
        scheduled.getPurchases().add(purchase);
        putObject(SCHEDULED_PURCHASES, scheduled);
    }

    public boolean isAfterPurchase() {
        return preferences.getBoolean(AFTER_PURCHASE, false);
    }

    public void setAfterPurchase(boolean afterPurchase) {
        preferences.edit().putBoolean(AFTER_PURCHASE, afterPurchase).apply();
    }

    /**
     * The store's formatted price for a purchase id, or null when not known yet.
     */
    public String getPrice(String purchaseId) {
        // The id is appended to the prefix as it is, so a null id gives the key "Price.null".
        return preferences.getString(PRICE + purchaseId, null);
    }

    public void setPrice(String purchaseId, String price) {
        preferences.edit().putString(PRICE + purchaseId, price).apply();
    }

    /**
     * The numeric price as a string, or null when not known yet.
     */
    public String getActualPrice(String purchaseId) {
        return preferences.getString(ACTUAL_PRICE + purchaseId, null);
    }

    public void setActualPrice(String purchaseId, String price) {
        preferences.edit().putString(ACTUAL_PRICE + purchaseId, price).apply();
    }

    public String getPriceCurrencyCode() {
        // One currency code for all prices, not one per purchase id.
        return preferences.getString(PRICE_CURRENCY_CODE, null);
    }

    public void setPriceCurrencyCode(String currencyCode) {
        preferences.edit().putString(PRICE_CURRENCY_CODE, currencyCode).apply();
    }

    // ---- tour state

    /**
     * The running tour; an inactive default ActiveTour when none.
     */
    public ActiveTour getCurrentTour() {
        ActiveTour tour = getObject(CURRENT_TOUR, ActiveTour.class);
        // A default instance is returned but not stored; setCurrentTour(null) removes the key and
        // brings this default back.
        return tour != null ? tour : new ActiveTour();
    }

    public void setCurrentTour(ActiveTour tour) {
        putObject(CURRENT_TOUR, tour);
    }

    public int getLastActiveTourId() {
        return preferences.getInt(LAST_ACTIVE_TOUR_ID, ActiveTour.NO_ID);
    }

    public void setLastActiveTourId(int tourId) {
        // Paired with setLastTourActiveTime, because isResumedTour needs both values written.
        preferences.edit().putInt(LAST_ACTIVE_TOUR_ID, tourId).apply();
    }

    public void setLastTourActiveTime(long time) {
        preferences.edit().putLong(LAST_TOUR_ACTIVE_TIME, time).apply();
    }

    /**
     * True once a tour has been recorded as last active, so it can be resumed.
     */
    public boolean isResumedTour() {
        // Both conditions are needed: an id other than NO_ID and a positive active time, so a time
        // of 0 or a missing time means there is nothing to resume.
        return getLastActiveTourId() != ActiveTour.NO_ID && preferences.getLong(LAST_TOUR_ACTIVE_TIME, 0) > 0;
    }

    public void setLastTourOpenTime(int tourId, long time) {
        // Keyed per tour; for example, tour 12 writes "LastTourOpenTime.12".
        preferences.edit().putLong(LAST_TOUR_OPEN_TIME + tourId, time).apply();
    }

    public void setShowTourTutorialReminder(int tourId, boolean show) {
        preferences.edit().putBoolean(SHOW_TOUR_TUTORIAL_REMINDER + tourId, show).apply();
    }

    public int getRunTourAfterStart() {
        return preferences.getInt(RUN_TOUR_AFTER_START, 0);
    }

    public void setRunTourAfterStart(int tourId) {
        preferences.edit().putInt(RUN_TOUR_AFTER_START, tourId).apply();
    }

    public boolean isTourStartPointArrived() {
        return preferences.getBoolean(TOUR_START_POINT_ARRIVED, false);
    }

    public void setTourStartPointArrived(boolean arrived) {
        preferences.edit().putBoolean(TOUR_START_POINT_ARRIVED, arrived).apply();
    }

    /**
     * True until setTourFirstLaunch(tourId, false).
     */
    public boolean isTourFirstLaunch(int tourId) {
        // Stored inverted: the set holds the tours already launched, so an id absent from it,
        // including on a fresh install, reads as a first launch.
        return !inSet(TOURS_LAUNCHED, String.valueOf(tourId));
    }

    public void setTourFirstLaunch(int tourId, boolean firstLaunch) {
        // firstLaunch false adds the id to the launched set, and true removes it, making the tour
        // count as new again.
        putInSet(TOURS_LAUNCHED, String.valueOf(tourId), !firstLaunch);
    }

    public boolean isTourDisclaimerShown(int tourId) {
        return inSet(TOURS_DISCLAIMER_SHOWN, String.valueOf(tourId));
    }

    public void setTourDisclaimerShown(int tourId, boolean shown) {
        // true adds the id and false removes it, so the disclaimer counts as not shown again.
        putInSet(TOURS_DISCLAIMER_SHOWN, String.valueOf(tourId), shown);
    }

    // ---- downloads and maps

    public boolean isTourDownloaded(int tourId) {
        return inSet(TOURS_DOWNLOADED, String.valueOf(tourId));
    }

    public void setTourDownloaded(int tourId, boolean downloaded) {
        // Uses the same string-set scheme, with the id as a decimal string: tour 12 is stored as
        // "12".
        putInSet(TOURS_DOWNLOADED, String.valueOf(tourId), downloaded);
    }

    public boolean isAnyTourDownloaded() {
        // Checks only whether the set holds any id, not whether those ids are still in the
        // content.
        return !preferences.getStringSet(TOURS_DOWNLOADED, Collections.<String>emptySet()).isEmpty();
    }

    /**
     * True when the content has tours and every one of them is downloaded.
     */
    public boolean isAllTourDownloaded() {
        List<TourButton> buttons = getTourButtons();
        // As with purchases, no tours in the content gives false.
        if (buttons.isEmpty()) {
            return false;
        }
        for (TourButton button : buttons) {
            // Each check reads the string set again, once per tour button.
            if (!isTourDownloaded(button.getId())) {
                return false;
            }
        }
        return true;
    }

    public boolean isItDeletedTour(int tourId) {
        return inSet(TOURS_DELETED, String.valueOf(tourId));
    }

    public void setItIsDeletedTour(int tourId, boolean deleted) {
        putInSet(TOURS_DELETED, String.valueOf(tourId), deleted);
    }

    public void setDownloadIdByTourID(int tourId, int downloadId) {
        // One int key per tour: tour 4 with download 9 stores 9 under "DownloadIdByTourID.4".
        preferences.edit().putInt(DOWNLOAD_ID_BY_TOUR_ID + tourId, downloadId).apply();
    }

    public boolean isTourMapInstalled(String datasetId) {
        // Dataset ids are stored as given, so lookups must match them exactly, including case.
        return inSet(TOUR_MAPS_INSTALLED, datasetId);
    }

    public void setIsTourMapInstalled(String datasetId, boolean installed) {
        putInSet(TOUR_MAPS_INSTALLED, datasetId, installed);
    }

    public boolean isBaseMapInstalled() {
        return preferences.getBoolean(BASE_MAP_INSTALLED, false);
    }

    public void setIsBaseMapInstalled(boolean installed) {
        preferences.edit().putBoolean(BASE_MAP_INSTALLED, installed).apply();
    }

    /**
     * The driving bounding map of older versions, which covers every driving tour.
     */
    public boolean isDrivingBoundingMapInstalled() {
        return preferences.getBoolean(DRIVING_BOUNDING_MAP_INSTALLED, false);
    }

    /**
     * A tour's maps are complete when the base map and the tour's own map are installed.
     */
    public boolean isMapDownloadCompleted(String datasetId) {
        // Both installed flags are needed; the driving bounding map is not considered here.
        return isBaseMapInstalled() && isTourMapInstalled(datasetId);
    }

    // ---- Branch links

    public String getBranchTrackID() {
        return preferences.getString(BRANCH_TRACK_ID, null);
    }

    public void setBranchTrackID(String trackId) {
        preferences.edit().putString(BRANCH_TRACK_ID, trackId).apply();
    }

    public String getBranchLinkType() {
        return preferences.getString(BRANCH_LINK_TYPE, null);
    }

    public void setBranchLinkType(String linkType) {
        preferences.edit().putString(BRANCH_LINK_TYPE, linkType).apply();
    }

    public boolean isRedeemClicked() {
        return preferences.getBoolean(REDEEM_CLICKED, false);
    }

    public void setRedeemClicked(boolean clicked) {
        preferences.edit().putBoolean(REDEEM_CLICKED, clicked).apply();
    }

    // ---- flags

    public boolean needToShowTutorial() {
        // On by default, so the tutorial stays due until it is set to false.
        return preferences.getBoolean(NEED_TO_SHOW_TUTORIAL, true);
    }

    public void setNeedToShowTutorial(boolean show) {
        preferences.edit().putBoolean(NEED_TO_SHOW_TUTORIAL, show).apply();
    }

    public boolean needToShowTalveRixTab() {
        // Off by default, unlike the tutorial flag.
        return preferences.getBoolean(NEED_TO_SHOW_TALVERIX_TAB, false);
    }

    public void setNeedToShowTalveRixTab(boolean show) {
        preferences.edit().putBoolean(NEED_TO_SHOW_TALVERIX_TAB, show).apply();
    }

    /**
     * The power-saving alert setting; on unless stored off.
     */
    public boolean showPowerSavingPopup() {
        return preferences.getBoolean(SHOW_POWER_SAVING_POPUP, true);
    }

    /**
     * 1 for kilometres, 2 for miles.
     */
    public int getUnitSwitch() {
        // An unset value reads as 1; other values are stored as given, without a range check.
        return preferences.getInt(UNIT_SWITCH, 1);
    }

    public void setUnitSwitch(int unit) {
        preferences.edit().putInt(UNIT_SWITCH, unit).apply();
    }

    // ---- bookmarks and articles

    public ArrayList<TourHighlightItem> getBookmarkHighlights() {
        // Returns a fresh list on every call, so changes stay local until they are written with
        // putObject.
        ArrayList<TourHighlightItem> items = getObject(BOOKMARK_HIGHLIGHTS, new TypeToken<ArrayList<TourHighlightItem>>() {}.getType());
        return items != null ? items : new ArrayList<TourHighlightItem>();
    }

    /**
     * A bookmarked copy of the content's highlight with this id, or null when the content has none.
     */
    private TourHighlightItem bookmarkCopy(int highlightId) {
        // Looked up in the current content, so a highlight no longer in the content cannot be
        // bookmarked or refreshed.
        TourHighlightItem highlight = getContent().getTourHighlight(highlightId);
        if (highlight == null) {
            return null;
        }
        // Makes a deep copy through a JSON round trip, so setting the bookmark flag does not
        // change the highlight object cached in the content.
        TourHighlightItem copy = gson.fromJson(gson.toJson(highlight), TourHighlightItem.class);
        copy.setBookMarked(true);
        return copy;
    }

    /**
     * Bookmarks the content's highlight with this id, once.
     */
    public void addBookmarkHighlights(int highlightId) {
        ArrayList<TourHighlightItem> items = getBookmarkHighlights();
        // An id that is already bookmarked returns before the content lookup and without writing.
        for (TourHighlightItem item : items) {
            if (item.getId() == highlightId) {
                return;
            }
        }
        TourHighlightItem copy = bookmarkCopy(highlightId);
        if (copy != null) {
            items.add(copy);
            putObject(BOOKMARK_HIGHLIGHTS, items);
        }
    }

    public void deleteBookmarkHighlights(int highlightId) {
        ArrayList<TourHighlightItem> items = getBookmarkHighlights();
        Iterator<TourHighlightItem> it = items.iterator();
        while (it.hasNext()) {
            // Removes every entry with the id, not just the first, and writes the list even when
            // nothing matched.
            if (it.next().getId() == highlightId) {
                it.remove();
            }
        }
        putObject(BOOKMARK_HIGHLIGHTS, items);
    }

    /**
     * Refreshes the bookmark at index from the content's current highlight (likes and so on).
     */
    public void updateBookmarkHighlight(int highlightId, int index) {
        ArrayList<TourHighlightItem> items = getBookmarkHighlights();
        TourHighlightItem copy = bookmarkCopy(highlightId);
        // An index outside the stored list, or a highlight missing from the content, leaves the
        // bookmarks unchanged.
        if (copy != null && index >= 0 && index < items.size()) {
            items.set(index, copy);
            putObject(BOOKMARK_HIGHLIGHTS, items);
        }
    }

    public ArrayList<ExploreTabArticleGroupItem> getBookmarkArticles() {
        // Each call parses the stored JSON anew, so the returned list belongs to the caller to
        // change.
        ArrayList<ExploreTabArticleGroupItem> items = getObject(BOOKMARK_ARTICLES, new TypeToken<ArrayList<ExploreTabArticleGroupItem>>() {}.getType());
        return items != null ? items : new ArrayList<ExploreTabArticleGroupItem>();
    }

    /** Adds the article to the bookmarks, replacing a stored one with the same id. */
    public void addBookmarkArticle(ExploreTabArticleGroupItem article) {
        // Deleting first keeps one bookmark per id, and the re-added article goes to the end:
        // re-bookmarking the first of three moves it to third.
        deleteBookmarkArticles(article.getId());
        ArrayList<ExploreTabArticleGroupItem> items = getBookmarkArticles();
        items.add(article);
        // Writes the whole list back; deleteBookmarkArticles has already written once, so adding
        // takes two writes.
        putObject(BOOKMARK_ARTICLES, items);
    }

    public void deleteBookmarkArticles(Integer articleId) {
        ArrayList<ExploreTabArticleGroupItem> items = getBookmarkArticles();
        Iterator<ExploreTabArticleGroupItem> it = items.iterator();
        while (it.hasNext()) {
            // Objects.equals matches null ids to each other, so a null article id removes every
            // bookmark whose id is null.
            if (Objects.equals(it.next().getId(), articleId)) {
                it.remove();
            }
        }
        putObject(BOOKMARK_ARTICLES, items);
    }

    /**
     * The cached Explore tab groups, or null before the first load.
     */
    public ArrayList<ExploreTabArticleGroup> getExploreArticle() {
        // No default list here: null tells the caller that nothing has been cached yet.
        return getObject(EXPLORE_ARTICLE, new TypeToken<ArrayList<ExploreTabArticleGroup>>() {}.getType());
    }

    public void setExploreArticle(ArrayList<ExploreTabArticleGroup> articleGroups) {
        // Null clears the cache, and getExploreArticle then reports that nothing is cached.
        putObject(EXPLORE_ARTICLE, articleGroups);
    }

    /**
     * The cached support articles, or null before the first load.
     */
    public ArrayList<ExploreTabArticleGroupItem> getSupportArticle() {
        return getObject(SUPPORT_ARTICLE, new TypeToken<ArrayList<ExploreTabArticleGroupItem>>() {}.getType());
    }

    public void setSupportArticle(ArrayList<ExploreTabArticleGroupItem> articles) {
        putObject(SUPPORT_ARTICLE, articles);
    }

    /**
     * The cached article filters, or null before the first load.
     */
    public ArrayList<ArticleFilter> getArticleFilterCategory() {
        return getObject(ARTICLE_FILTER_CATEGORY, new TypeToken<ArrayList<ArticleFilter>>() {}.getType());
    }

    public void setArticleFilterCategory(ArrayList<ArticleFilter> filters) {
        putObject(ARTICLE_FILTER_CATEGORY, filters);
    }

    // ---- ratings, reviews and misc

    public int getTourCompleteRatePopupCount() {
        return preferences.getInt(TOUR_COMPLETE_RATE_POPUP_COUNT, 0);
    }

    public void setTourCompleteRatePopupCount(int count) {
        preferences.edit().putInt(TOUR_COMPLETE_RATE_POPUP_COUNT, count).apply();
    }

    public int getRatePopupShownCount() {
        return preferences.getInt(RATE_POPUP_SHOWN_COUNT, 0);
    }

    public void setRatePopupShownCount(int count) {
        preferences.edit().putInt(RATE_POPUP_SHOWN_COUNT, count).apply();
    }

    public void increaseRatePopupShownCount() {
        // Increments from the stored value, which starts at 0 when unset; for example, 1 becomes
        // 2, which isAppRated treats as settled.
        setRatePopupShownCount(getRatePopupShownCount() + 1);
    }

    /**
     * The rate popup is settled (count 2, as RateAppDialog.suppressRatePopup writes), so it is not asked again.
     */
    public boolean isAppRated() {
        // Any count of 2 or more counts as rated, so further increments keep this true.
        return getRatePopupShownCount() >= 2;
    }

    public int getAppOpenCount() {
        return preferences.getInt(APP_OPEN_COUNT, 0);
    }

    public void setAppOpenCount(int count) {
        preferences.edit().putInt(APP_OPEN_COUNT, count).apply();
    }

    /**
     * The cached first page of reviews, or null when none was saved.
     */
    public ReviewResponse getReviewResponse() {
        return getObject(REVIEW_RESPONSE, ReviewResponse.class);
    }

    public void saveReviewResponse(ReviewResponse response) {
        putObject(REVIEW_RESPONSE, response);
    }

    /**
     * Store version codes the update flow was already offered for.
     */
    public ArrayList<Integer> getVersionCodes() {
        // Empty when nothing is stored, so contains checks need no null test.
        ArrayList<Integer> codes = getObject(VERSION_CODES, new TypeToken<ArrayList<Integer>>() {}.getType());
        return codes != null ? codes : new ArrayList<Integer>();
    }

    public void addVersionCode(int versionCode) {
        ArrayList<Integer> codes = getVersionCodes();
        // Appended even if the code is already in the list, so the list can hold repeats.
        codes.add(versionCode);
        putObject(VERSION_CODES, codes);
    }

    /**
     * Stores the event's survey state, replacing the stored entry with the same event name.
     */
    public void updateEventDetail(EventDetails eventDetails) {
        // LinkedHashMap keeps the order in which event names were first added, and replacing an
        // event keeps its position.
        LinkedHashMap<String, EventDetails> events = getObject(EVENT_DETAILS, new TypeToken<LinkedHashMap<String, EventDetails>>() {}.getType());
        if (events == null) {
            events = new LinkedHashMap<>();
        }
        // String.valueOf turns a null event name into the key "null".
        events.put(String.valueOf(eventDetails.getEventName()), eventDetails);
        putObject(EVENT_DETAILS, events);
    }

    /** The event's stored survey state, or null when none was kept. */
    public EventDetails getEventDetail(String eventName) {
        // Parses the whole event map on each lookup and matches the exact name string, with no
        // normalizing.
        LinkedHashMap<String, EventDetails> events = getObject(EVENT_DETAILS, new TypeToken<LinkedHashMap<String, EventDetails>>() {}.getType());
        return events == null ? null : events.get(eventName);
    }
}
