/*
 * Declares the backend endpoints the app calls, covering login, purchases, tour checkpoints and
 * previews, likes, push tokens, problem reports with media, articles, app updates, surveys,
 * reviews, redeem codes and content updates. Retrofit turns each method into a Call, and nothing
 * is sent until the caller executes or enqueues it. The proxy comes from
 * RemoteServiceHelper.createService, whose Gson converter turns bodies into JSON and JSON replies
 * into the declared types.
 */
package com.evvitra.guide.data.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.evvitra.guide.data.request.AppSurveyAnswer;
import com.evvitra.guide.data.request.AppSurveyQuestion;
import com.evvitra.guide.data.response.AppSurveyResponse;
import com.evvitra.guide.data.response.CommonRetroFitResponse;
import com.evvitra.guide.model.Purchase;
import com.evvitra.guide.model.UpdateAppResponse;
import com.evvitra.guide.model.User;
import com.evvitra.guide.model.articlefilter.ArticleFilterResult;
import com.evvitra.guide.model.articlefilter.ArticleFiltersData;
import com.evvitra.guide.model.explore.ExploreData;
import com.evvitra.guide.model.reportproblem.ReportProblemTypeItem;
import com.evvitra.guide.model.reportproblem.SaveProblemResponse;
import com.evvitra.guide.net.request.OfflineLikeRequest;
import com.evvitra.guide.net.request.RestorePurchasesRequest;
import com.evvitra.guide.net.request.ReviewRequest;
import com.evvitra.guide.net.request.SendCheckpointRequest;
import com.evvitra.guide.net.request.SendToken;
import com.evvitra.guide.net.request.UpdateContentRequest;
import com.evvitra.guide.net.responses.AppContentResponse;
import com.evvitra.guide.net.responses.BundlePurchaseResponse;
import com.evvitra.guide.net.responses.FcmToken;
import com.evvitra.guide.net.responses.LinkPurchasesResponse;
import com.evvitra.guide.net.responses.LoginResponse;
import com.evvitra.guide.net.responses.RedeemResponse;
import com.evvitra.guide.net.responses.RedeemValidateResponse;
import com.evvitra.guide.net.responses.RestorePurchasesResponse;
import com.evvitra.guide.net.responses.ReviewResponse;
import com.evvitra.guide.net.responses.TourPreviewResponse;
import com.evvitra.guide.net.responses.TourPurchaseResponse;
import com.evvitra.guide.net.responses.UserPurchaseResponse;

import java.util.ArrayList;

public interface ApiService {

    /**
     * Format pattern with one %s slot: String.format(REDEEM_TOUR, "abc") yields "/redeem/map/abc".
     * Unlike the annotated paths it starts with a slash, and Retrofit resolves such a path from
     * the host root rather than under the base path.
     */
    public final static String REDEEM_TOUR = "/redeem/map/%s";


    /**
     * Paths are relative (no leading slash), so Retrofit resolves them against the base URL the
     * instance is built with, RemoteServiceHelper.BASE_URL.
     */
    @POST("user/auth")
    Call<LoginResponse> signIn(@Body User user);

    /**
     * Same path as signIn but sent with PUT, so only the HTTP method sets registration apart from
     * login.
     */
    @PUT("user/auth")
    Call<LoginResponse> signUp(@Body User user);

    /**
     * The email goes URL-encoded in the query and the request has no body. With Void the reply
     * body is discarded and only the status is left to check.
     */
    @POST("user/resetPassword")
    Call<Void> forgotPassword(@Query("email") String email);

    @GET("user/user_purchases/{app_id}/{lang_code}")
    Call<UserPurchaseResponse> userPurchases(@Path("app_id") String app_id, @Path("lang_code") String lang_code);

    /**
     * Member and guest purchases share the Purchase body and differ only in path. When a login
     * token is stored, the Authorization header is added by HeaderInterceptor, not here.
     */
    @POST("tour/{tourId}/purchase")
    Call<TourPurchaseResponse> addPurchase(@Path("tourId") int tourId, @Body Purchase purchase);

    @POST("tour/{tourId}/guestPurchase")
    Call<TourPurchaseResponse> guestTourPurchase(@Path("tourId") int tourId, @Body Purchase purchase);

    @POST("bundle/{bundleId}/purchase")
    Call<BundlePurchaseResponse> purchaseBundle(@Path("bundleId") int bundleId, @Body Purchase purchase);

    @POST("bundle/{bundleId}/guestpurchase")
    Call<BundlePurchaseResponse> guestBundlePurchase(@Path("bundleId") int bundleId, @Body Purchase purchase);

    /**
     * Link and restore post the same request type to different paths and get different response
     * types.
     */
    @POST("purchases/link")
    Call<LinkPurchasesResponse> linkPurchases(@Body RestorePurchasesRequest restorePurchasesRequest);

    @POST("purchases/restore")
    Call<RestorePurchasesResponse> restorePurchases(@Body RestorePurchasesRequest restorePurchasesRequest);

    @POST("tour/{tourId}/checkpoint")
    Call<Void> sendCheckpoint(@Path("tourId") int tourId, @Body SendCheckpointRequest sendCheckpointRequest);

    /**
     * The query string is fixed in the template and only dataset_id varies. The reply is typed as
     * Object, so Gson yields nested maps and lists that the caller must walk.
     */
    @GET("mapuser/{dataset_id}/features?access_token=YOUR_MAPBOX_ACCESS_TOKEN")
    Call<Object> getFeatureList(@Path("dataset_id") String dataset_id);

    @POST("like/offline")
    Call<Void> sendOfflineLikes(@Body OfflineLikeRequest offlineLikeRequest);

    @POST("fcm/token")
    Call<FcmToken> sendFcmToken(@Body SendToken token);

    @POST("tour/{tourId}/preview")
    Call<TourPreviewResponse> getTourPreview(@Path("tourId") int tourId, @Body UpdateContentRequest updateContentRequest);

    /**
     * Image and audio are unnamed parts because each MultipartBody.Part carries its own form name.
     * Retrofit skips a null audioFile or image array, so reports without media still send. The
     * ints go through the Gson converter as small JSON parts.
     */
    @Multipart
    @POST("app/problem/save")
    Call<SaveProblemResponse> saveProblem(@Part MultipartBody.Part[] imageFiles, @Part("tourId") int tourId, @Part("entityId") int entityId,
                                          @Part("entity") RequestBody entity, @Part("description") RequestBody description,
                                          @Part MultipartBody.Part audioFile, @Part("problemTypeId") int categoryId, @Part("appId") int appId,
                                          @Part("device") RequestBody deviceName);

    /**
     * Same as the overload above plus a directions part; the shorter form leaves that field out
     * entirely.
     */
    @Multipart
    @POST("app/problem/save")
    Call<SaveProblemResponse> saveProblem(@Part MultipartBody.Part[] imageFiles, @Part("tourId") int tourId, @Part("entityId") int entityId,
                                          @Part("entity") RequestBody entity, @Part("description") RequestBody description,
                                          @Part MultipartBody.Part audioFile, @Part("problemTypeId") int categoryId, @Part("appId") int appId,
                                          @Part("device") RequestBody deviceName, @Part("directions") int directionsProblem);

    /**
     * A POST with no parameters or body; the JSON array reply becomes the list.
     */
    @POST("app/problem/types")
    Call<ArrayList<ReportProblemTypeItem>> getProblemType();

    /**
     * Retrofit omits null query values, so a null category or subcategory drops that filter. The
     * page value is primitive and always sent.
     */
    @POST("article/list")
    Call<ArticleFilterResult> getFilteredList(@Query("appId") String appId, @Query("category") String category,
                                               @Query("subcategory") String subcategory, @Query("page") int page);

    /**
     * Same endpoint as getFilteredList, sending a q term in place of the category filters.
     */
    @POST("article/list")
    Call<ArticleFilterResult> getSearchArticleList(@Query("appId") String appId, @Query("q") String query, @Query("page") int page);

    @GET("article/filter/list")
    Call<ArticleFiltersData> getFilterData();

    @POST("app/version/update?os=android")
    Call<UpdateAppResponse> updateApp();

    @POST("app/survey")
    Call<AppSurveyResponse> getAppSurvey(@Body AppSurveyQuestion appSurveyQuestion);

    @POST("app/survey/answer")
    Call<CommonRetroFitResponse> sendAppSurvey(@Body AppSurveyAnswer appSurveyAnswer);

    @POST("app/{appId}/exploretab")
    Call<ExploreData> getExploreData(@Path("appId") String appId);

    @POST("app/{appId}/reviews")
    Call<ReviewResponse> getReviews(@Path("appId") String appId, @Body ReviewRequest reviewRequest);

    /**
     * This checks a tracking ID with GET, while redeemTour claims it with POST on redeem/map, the
     * path REDEEM_TOUR also formats.
     */
    @GET("redeem/validate/{branchTrackID}")
    Call<RedeemValidateResponse> validateRedeem(@Path("branchTrackID") String branchTrackID);

    @POST("redeem/map/{branchTrackID}")
    Call<CommonRetroFitResponse> redeemTour(@Path("branchTrackID") String branchTrackID);

    @POST("redeem")
    Call<RedeemResponse> redeemCode(@Query("tinyLinkCode") String linkCode);

    @POST("content/update/{appId}")
    Call<AppContentResponse> getAppContent(@Path("appId") String appId, @Body UpdateContentRequest updateContentRequest);

}
