/*
 * Gathers the app's request codes and type strings in one place; many names are aliases of another
 * constant, so they compare equal and cannot tell their cases apart.
 */
package app.common2;

import app.common.TroubleshootingLog;

/**
 * App-wide constants: request codes, article group and article types, highlight list sources.
 */
public final class AppConstants {
    // Request codes. A screen that checks a result uses the same code as the one that asked.
    public static final int REQUEST_TOUR_LOCATION = 1001;
    /**
     * Same value as REQUEST_TOUR_LOCATION (1001), as is REQUEST_HAND_PICKED, so a result handler
     * cannot tell these requests apart by their code.
     */
    public static final int TOUR_LOCATION_REQUEST = REQUEST_TOUR_LOCATION;
    public static final int REQUEST_HAND_PICKED = REQUEST_TOUR_LOCATION;
    /**
     * REQUEST_LOCATION_PERMISSION (1002) and LOCATION_PERMISSION_REQUEST (1003) are different
     * codes; a result must be checked against the code that was used to ask.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 1002;
    public static final int LOCATION_PERMISSION_REQUEST = 1003;
    /**
     * Taken from RequestCodes (5002 and 5001), so changing a code there changes it here too.
     */
    public static final int REQUEST_CODE_STORAGE = RequestCodes.REQUEST_STORAGE_PERMISSION;
    public static final int REQUEST_CODE_APP_SETTINGS = RequestCodes.appSettingsRequestCode;
    // BatterySaverClickListener opens the battery settings with this code.
    public static final int REQUEST_CODE_POWER_OPTIMISATION = 6003;
    /**
     * 1004 is not used by any other code here (1001 to 1003, 5001, 5002, 6003).
     */
    public static final int UPDATE_REQUEST_CODE = 1004;

    // Article group types sent by the server for the Explore and Home tabs.
    public static final String CUSTOM_ARTICLE = "custom";
    public static final String CUSTOM_GROUP_ARTICLE = "custom_group";
    public static final String HAND_PICK_ARTICLE = "hand_picked";
    /**
     * HandPickedType, HIGHLIGHT_ARTICLE and ARTICLE_TYPE_WITH_DETAIL all equal "hand_picked", so a
     * check against any of them matches the same groups.
     */
    public static final String HandPickedType = HAND_PICK_ARTICLE;
    // Hand-picked items are highlight categories of the app content, opened in HandPickedActivity.
    public static final String HIGHLIGHT_ARTICLE = HAND_PICK_ARTICLE;
    public static final String TOUR_RELATED_ARTICLE = "tour_related";
    public static final String HIDDEN_ARTICLE = "hidden";
    // The Home tab shows the first custom group.
    public static final String HOME_ARTICLE_TYPE = CUSTOM_ARTICLE;

    // Article row types of ExploreArticleAdapter: the group types whose items it lays out. Custom
    // articles show their subcategory, hand-picked ones their highlight category's description.
    public static final String ARTICLE_TYPE_BRANDED = CUSTOM_GROUP_ARTICLE;
    /**
     * HOME_ARTICLE_TYPE and this constant are both "custom", and ARTICLE_TYPE_BRANDED is
     * "custom_group".
     */
    public static final String ARTICLE_TYPE_WITH_SUBCATEGORY = CUSTOM_ARTICLE;
    public static final String ARTICLE_TYPE_WITH_DETAIL = HAND_PICK_ARTICLE;
    public static final int SUBCATEGORY_ARTICLE_TITLE_MAX_LINES = 2;
    public static final int DETAIL_ARTICLE_TITLE_MAX_LINES = 3;

    // Sources of HighlightItemAdapter.
    public static final String FROM_BOOKMARK_LIST = "bookmark_list";
    /**
     * The same string as FROM_BOOKMARK_LIST, so the two are interchangeable.
     */
    public static final String LOADTYPE_BOOKMARK = FROM_BOOKMARK_LIST;
    public static final String FROM_HIGHLIGHT_LIST = "highlight_list";
    public static final String FROM_NEARBY_LIST = "nearby_list";
    public static final String HIGHLIGHT_FRAGMENT = "highlight_fragment";
    public static final String DALTENO_ACTIVITY = "dalteno_activity";

    // The fixed first entries of the highlight category bar: "all" shows an icon, "notes" text.
    public static final String HIGHLIGHT_ALL = "All";
    public static final String HIGHLIGHT_NOTES = "Notes";
    /**
     * CATEGORY_IMAGE and CATEGORY_TEXT are the same strings as HIGHLIGHT_ALL and HIGHLIGHT_NOTES.
     */
    public static final String CATEGORY_IMAGE = HIGHLIGHT_ALL;
    public static final String CATEGORY_TEXT = HIGHLIGHT_NOTES;

    // The screen stays on during an active tour of this type.
    public static final String SCREEN_ON_TOUR_TYPE = "driving";
    public static final String PLATFORM = "android";
    public static final String HTTP = "http";
    public static final String APP_CONSTANT = "app";
    /**
     * Taken from TroubleshootingLog, the same file name BillingManager's logger writes to.
     */
    public static final String fileName = TroubleshootingLog.logFileName;

    private AppConstants() {
    }
}
