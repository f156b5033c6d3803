/*
 * Gathers the server endpoints, request parameter names and a feedback mail address as string
 * constants, so every request builder shares one source for them. Every endpoint repeats the same
 * host and version prefix held in BASE_URL, so a change of API version means editing each
 * constant. Paths carry two kinds of placeholder: names in braces must be replaced with an id by
 * whatever builds the request, while %s ones are filled through String.format before use.
 */
package com.evvitra.guide.net;

public class APIRetroFit {
    /**
     * The {tourId} segment must be substituted before sending; left as is, the braces go to the
     * server literally.
     */
    public static final String ADD_PURCHASE = "https://api.travelapp.example/api/v6/tour/{tourId}/purchase";
    /**
     * The trailing slash lets a tour id be appended directly to form a tour path.
     */
    public static final String BASE_TOUR_URL = "https://api.travelapp.example/api/v6/tour/";
    public static final String BASE_URL = "https://api.travelapp.example/api/v6";
    public static final String BRANCH_LOG = "https://api.travelapp.example/api/v6/savePurchaseData";
    /**
     * A mail recipient for user feedback, not an HTTP endpoint.
     */
    public static final String EMAIL_FEEDBACK = "feedback@travelapp.example";
    /**
     * Query parameter keys, not URLs; lat, lon and radius are sent together for location-based
     * lookups.
     */
    public static final String EMAIL_PARAM = "email";
    /**
     * Shares its URL with SEARCH_ARTICLE_LIST, so filtering and searching hit the same endpoint
     * and differ only in the parameters sent.
     */
    public static final String FILTER_ARTICLE_LIST = "https://api.travelapp.example/api/v6/article/list";
    public static final String FILTER_LIST = "https://api.travelapp.example/api/v6/article/filter/list";
    public static final String FORGOT = "https://api.travelapp.example/api/v6/user/resetPassword";
    public static final String GET_APP_CONTENT = "https://api.travelapp.example/api/v6/content/update/{appId}";
    public static final String GET_EXPLORE_TAB = "https://api.travelapp.example/api/v6/app/{appId}/exploretab";
    public static final String GET_PROBLEM_TYPE = "https://api.travelapp.example/api/v6/app/problem/types";
    public static final String GET_REVIEWS = "https://api.travelapp.example/api/v6/app/{appId}/reviews";
    public static final String GET_TOUR_PREVIEW = "https://api.travelapp.example/api/v6/tour/{tourId}/preview";
    public static final String GUEST_BUNDLE_PURCHASE = "https://api.travelapp.example/api/v6/bundle/{bundleId}/guestpurchase";
    public static final String GUEST_TOUR_PURCHASE = "https://api.travelapp.example/api/v6/tour/{tourId}/guestPurchase";
    public static final String LAT_PARAM = "lat";
    /**
     * Use as String.format(LIKE_HIGHLIGHT, id); the UNLIKE_ constant of each kind has the
     * identical URL, so like and unlike must differ by HTTP method rather than by path.
     */
    public static final String LIKE_HIGHLIGHT = "https://api.travelapp.example/api/v6/tourHighlightItem/%s/like";
    public static final String LIKE_TOUR = "https://api.travelapp.example/api/v6/tourButton/%s/like";
    public static final String LIKE_TOUR_LOCATION = "https://api.travelapp.example/api/v6/tourLocation/%s/like";
    public static final String LINK_PURCHASES = "https://api.travelapp.example/api/v6/purchases/link";
    /**
     * LOGIN, LOGOUT and REGISTER resolve to the same URL, so the caller tells them apart through
     * the method or the body it sends.
     */
    public static final String LOGIN = "https://api.travelapp.example/api/v6/user/auth";
    public static final String LOGOUT = "https://api.travelapp.example/api/v6/user/auth";
    public static final String LON_PARAM = "lon";
    public static final String MAP_BUNDLE_PURCHASE = "https://api.travelapp.example/api/v6/iap/bundle/%s";
    public static final String MAP_TOUR_PURCHASE = "https://api.travelapp.example/api/v6/iap/tour/%s";
    public static final String PURCHASE_BUNDLE = "https://api.travelapp.example/api/v6/bundle/{bundleId}/purchase";
    public static final String RADIUS_PARAM = "radius";
    public static final String REDEEM_CODE = "https://api.travelapp.example/api/v6/redeem";
    /**
     * Ends in a slash so the code or id to redeem or validate is appended straight after it.
     */
    public static final String REDEEM_TOUR = "https://api.travelapp.example/api/v6/redeem/map/";
    public static final String REDEEM_VALIDATE = "https://api.travelapp.example/api/v6/redeem/validate/";
    public static final String REGISTER = "https://api.travelapp.example/api/v6/user/auth";
    public static final String RESTORE_PURCHASES = "https://api.travelapp.example/api/v6/purchases/restore";
    public static final String SAVE_PROBLEM = "https://api.travelapp.example/api/v6/app/problem/save";
    public static final String SEARCH_ARTICLE_LIST = "https://api.travelapp.example/api/v6/article/list";
    public static final String SEND_CHECKPOINT = "https://api.travelapp.example/api/v6/tour/{tourId}/checkpoint";
    public static final String SEND_OFFLINE_LIKES = "https://api.travelapp.example/api/v6/like/offline";
    public static final String SEND_SURVEY = "https://api.travelapp.example/api/v6/transaction/%s/survey";
    public static final String SURVEY_ANSWER = "https://api.travelapp.example/api/v6/app/survey/answer";
    public static final String SURVEY_QUESTION = "https://api.travelapp.example/api/v6/app/survey";
    public static final String TOKEN = "https://api.travelapp.example/api/v6/fcm/token";
    public static final String TOKEN_PARAM = "token";
    public static final String UNLIKE_HIGHLIGHT = "https://api.travelapp.example/api/v6/tourHighlightItem/%s/like";
    public static final String UNLIKE_TOUR = "https://api.travelapp.example/api/v6/tourButton/%s/like";
    public static final String UNLIKE_TOUR_LOCATION = "https://api.travelapp.example/api/v6/tourLocation/%s/like";
    /**
     * Already carries its own query string, so any extra parameter must be joined with "&", not
     * "?".
     */
    public static final String UPDATE_APP = "https://api.travelapp.example/api/v6/app/version/update?os=android";
    /**
     * The trailing slash expects a user identifier to be appended.
     */
    public static final String USER_PURCHASES = "https://api.travelapp.example/api/v6/user/user_purchases/";
}
