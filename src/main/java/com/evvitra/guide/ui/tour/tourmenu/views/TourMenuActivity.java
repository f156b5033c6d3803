/*
 * Builds the menu screen for a single tour from the current tour's TourMenu: a media header, stop
 * thumbnails, article sections, nearby highlights, reviews and a purchase and download row. It is
 * the view for a TourMenuPresenter. refresh and the lifecycle callbacks read the presenter's
 * tourButton, prefs and download lookup, then call view methods such as showDownloadState or
 * showHighlights. Starting a tour goes through startTourFlow, which checks download and map state,
 * purchase, location permission and GPS before it opens a disclaimer, AudioTestActivity or
 * directions. It runs again after permission results and tour-preview events. The static
 * BaseLocationActivity.lastLocation decides whether the preview opens at once or waits;
 * waitingForLocation and directionId hold the request until setLastLocation runs.
 */
package com.evvitra.guide.ui.tour.tourmenu.views;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evvitra.guide.activity.DisclaimerActivity;
import com.evvitra.guide.adapter.TourHighlightsAdapter;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.fragment.gallery.GalleryFragment;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.Image;
import com.evvitra.guide.model.ImageHolder;
import com.evvitra.guide.model.MediaItem;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourHighlight;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourMenu;
import com.evvitra.guide.model.TourPreview;
import com.evvitra.guide.model.TourStopGroup;
import com.evvitra.guide.model.TourStopGroupItem;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.net.responses.ReviewResponse;
import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.ui.gallery.views.GalleryActivity;
import com.evvitra.guide.ui.tour.audiotest.views.AudioTestActivity;
import com.evvitra.guide.ui.tour.locationpermission.LocationPermissionActivity;
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;
import com.evvitra.guide.view.AppReviewSection;
import com.evvitra.guide.view.ArticleSection;
import com.evvitra.guide.view.TypefaceTextView;
import com.squareup.otto.Subscribe;

import app.analytics.EventBus;
import app.analytics.event.DownloadableHolder;
import app.analytics.event2.TourState;
import app.base.BaseLocationActivity;
import app.common2.AppConstants;
import app.common2.DownloadManager2;
import app.common2.OfflineDownloadTracker;
import app.data.dao.DownloadableDao;
import app.download.ui.GalleryBaseFragment;
import app.rate.RateAppDialog;
import app.sync.SyncManager;
import app.tour.base.BaseActivity;
import app.tour.menu.presenter.TourMenuPresenter;
import app.tour.menu.view.DeleteTourClickListener;
import app.tour.menu.view.DescriptionLayoutRunnable;
import app.tour.menu.view.HighlightsAdapterListener;
import app.tour.menu.view.KnowBeforeYouGoClickListener;
import app.tour.menu.view.TourMenuView;
import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the gallery, item-click and BaseActivity callbacks so that the media header, the
 * highlight grid and the base class all report back to this activity.
 */
public class TourMenuActivity extends BaseActivity

    implements TourMenuView, GalleryBaseFragment.GalleryCallbacks, ItemAdapter.OnItemClickListener,
    BaseActivity.Callbacks {

  @BindView(R.id.island_image)
  public AppCompatImageView islandImage;

  @BindView(R.id.media_container)
  public View mediaContainer;

  @BindView(R.id.tour_title)
  public TextView tourTitle;

  @BindView(R.id.tour_description)
  public TextView tourDescription;

  @BindView(R.id.tv_nearby_notable_highlights)
  public TextView tvHighlightTitle;

  @BindView(R.id.recycle_view_nearby_notable)
  public RecyclerView rvHighlights;

  @BindView(R.id.ll_view_all_highlights)
  public LinearLayout llViewHighlights;

  @BindView(R.id.rl_purchase)
  public RelativeLayout rlPurchase;

  @BindView(R.id.tv_price)
  public TextView tvPrice;

  @BindView(R.id.tv_main_text)
  public TextView tvMainText;

  @BindView(R.id.tv_desc_text)
  public TextView tvDescText;

  @BindView(R.id.pb_download)
  public ProgressBar pbDownload;

  @BindView(R.id.iv_download)
  public ImageView ivDownload;

  @BindView(R.id.ll_purchase_option)
  public LinearLayout llPurchaseOption;

  @BindView(R.id.rl_download_tour)
  public RelativeLayout rlDownloadTour;

  @BindView(R.id.llMoreDescription)
  public LinearLayout llMoreDescription;

  @BindView(R.id.rlDescription)
  public RelativeLayout rlDescription;

  @BindView(R.id.view5)
  public View view5;

  @BindView(R.id.ll_learn_more)
  public LinearLayout llLearnMore;

  @BindView(R.id.ll_stops)
  public LinearLayout llStops;

  @BindView(R.id.ivStop1)
  public AppCompatImageView ivStop1;

  @BindView(R.id.ivStop2)
  public AppCompatImageView ivStop2;

  @BindView(R.id.map_image_card)
  public View mapImageCard;

  @BindView(R.id.map_image)
  public AppCompatImageView mapImage;

  @BindView(R.id.app_review_section)
  public AppReviewSection appReviewSection;

  @BindView(R.id.travel_tips_box)
  public CardView cvTravelTips;

  @BindView(R.id.travel_tips)
  public ArticleSection tourRelatedArticle;

  /**
   * Article section filled from getTourDalteNoArticle and shown under the hand_picked_lists title.
   */
  @BindView(R.id.hand_pick)
  public ArticleSection dalteNoArticle;

  @BindView(R.id.textDetailTitle)
  public TextView textDetailTitle;

  @BindView(R.id.textDetailText)
  public TextView textDetailText;

  @BindView(R.id.textDetailExtra)
  public TextView textDetailExtra;

  @BindView(R.id.buttonLike)
  public View buttonLike;

  @BindView(R.id.buttonBack)
  public LinearLayout buttonBack;

  @BindView(R.id.tvLikesCount)
  public TextView textLikesCount;

  @BindView(R.id.tvLikeText)
  public TextView textLikeStatus;

  /**
   * Overlay shown while the preview waits for a location fix; setLastLocation, stopFlow or a
   * TourState event for this tour hides it.
   */
  @BindView(R.id.tour_menu_progressbar)
  public LinearLayout tourMenuProgressbar;

  /**
   * showDownloadQueueFor sets this on every call, even when it keeps a fragment that is already
   * attached with the same tag.
   */
  public GalleryFragment galleryFragment;
  /**
   * Null until showNearbyHighlights runs. showHighlights does nothing while it is null, and the
   * REQUEST_TOUR_LOCATION result reads its items.
   */
  public TourHighlightsAdapter highlightsAdapter;
  /**
   * Highlight last opened in TourLocationActivity; its id is matched against the adapter items
   * when that activity returns RESULT_OK.
   */
  public TourHighlightItem selectedHighlight;

  // set while the tour preview is waiting for the first location fix
  public boolean waitingForLocation = false;
  /**
   * Set once in createPresenter from tour.getTourMenu(); refresh and onMediaItemSelected read it.
   */
  public TourMenu tourMenu;
  // the direction the preview opens at; zero or less means none chosen yet
  public int directionId;
  // the content carries no switch for the travel tips card, so it is on
  public final boolean knowBeforeYouGoEnabled = true;

  /**
   * Alert whose OK button has no listener, so tapping it only dismisses the dialog.
   */
  @Override
  public void showMessage(String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(TourMenuActivity.this);

    builder
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.button_ok, null)
        .show();
  }

  /**
   * Opens TourPreviewActivity for the given direction only when BaseLocationActivity.lastLocation
   * exists. Otherwise it stores the direction, shows the spinner and starts location updates, and
   * setLastLocation completes the launch with the stored directionId.
   */
  @Override
  public void openDirections(int directionId) {
    this.directionId = directionId;
    if (BaseLocationActivity.lastLocation == null) {
      waitingForLocation = true;
      tourMenuProgressbar.setVisibility(View.VISIBLE);
      startLocationUpdates();
      // Returns with waitingForLocation still set; stopFlow is the path that clears it without
      // opening the preview.
      return;
    }
    Intent intent = new Intent(this, TourPreviewActivity.class);
    intent.putExtra("com.evvitra.guide.extra.direction.id", directionId);
    startPreviewWithLocation(intent);
  }

  /**
   * With no tour it finishes the screen and returns null. Otherwise it caches the tour's menu in
   * tourMenu and then builds the presenter from prefs, currentTourId, tour, dataSource and that
   * menu.
   */
  @Override
  public Object createPresenter() {
    if (tour == null) {
      finish();
      return null;
    }
    tourMenu = tour.getTourMenu();

    return new TourMenuPresenter(prefs, currentTourId, tour, dataSource,
        tourMenu);
  }

  @Override
  public boolean isBackEnabled() {
    return true;
  }

  /**
   * The count comes straight from tour.getLikes(). The status line picks the liked template or the
   * zero-likes text from tour.isLiked() alone, whatever the count.
   */
  public final void updateLikes() {
    textLikesCount.setText(String.valueOf(tour.getLikes()));
    textLikeStatus.setText(tour.isLiked() ? R.string.you_liked_template_tour_menu
        : R.string.like_zero);

  }

  /**
   * Rebuilds the whole screen from tour and tourMenu; onCreate reaches it through the presenter's
   * view. It also logs a tour-viewed event to three analytics services, may show the rate dialog,
   * shows or hides reviews, and ends by asking the presenter to refresh the purchase row.
   */
  @Override
  public void refresh() {
    initToolbar();
    updateAudioBar();
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
    }
    setupStatusBar(this);
    // Header height is 70.25 percent of the screen width, truncated to an int. A screen 1080 px
    // wide gives 1080 × 0.7025 = 758.7, so the height is 758 px.
    mediaContainer.getLayoutParams().height = (int) (AppUtils.getScreenSize().x * 0.7025f);
    if (tour != null) {
      AppUtils.loadImage(this, tour.getIslandImage(), islandImage, R.color.gray3);

      // These reads expect tourMenu to be non-null whenever tour is, because createPresenter set
      // it from this same tour.
      textDetailTitle.setText(tourMenu.getDetailTitle());
      textDetailText.setText(tourMenu.getDetailText());
      String detailExtra = tourMenu.getDetailExtra();
      // With no extra text, the view keeps whatever text the layout defined.
      if (!TextUtils.isEmpty(detailExtra)) {
        textDetailExtra.setText(detailExtra);
      }
      updateLikes();
    }
    if (tourMenu != null) {
      AppUtils.loadImage(this, tourMenu.getPreviewMap(), mapImage, R.color.gray3);
      TourPreview tourPreview = tourMenu.getTourPreview();
      if (tourPreview != null) {
        // A directionId of zero or less falls back to the first direction's id, so a fresh screen
        // shows stops for the first direction. A positive id stored by openDirections is used as
        // it is.
        List<TourStopGroup> tourStopGroups = tourPreview
            .getTourDirection(directionId <= 0 ? tourPreview.getFirstDirection().getId() :
                directionId)
            .getTourStopGroups();
        // Only the first stop group is used, and its first two items supply the two thumbnails. A
        // missing or empty first group hides the whole stops row.
        if (tourStopGroups != null && tourStopGroups.size() > 0
            && tourStopGroups.get(0).getTourStopGroupItems() != null
            && tourStopGroups.get(0).getTourStopGroupItems().size() > 0) {
          List<TourStopGroupItem> tourStopGroupItems =
              tourStopGroups.get(0).getTourStopGroupItems();
          // Each thumbnail takes the first image of its item. An item with no images leaves its
          // image view as inflated while the row stays visible.
          if (tourStopGroupItems.get(0).getTourStopGroupItemImages() != null &&
              tourStopGroupItems.get(0).getTourStopGroupItemImages().size() > 0) {
            AppUtils.loadImage(this, tourStopGroupItems.get(0).getTourStopGroupItemImages().get(0)
                .getImage(), ivStop1, R.color.gray3);
          }
          // The size() > 1 check guards the second index, so a group with one item fills only
          // ivStop1.
          if (tourStopGroupItems.size() > 1 &&
              tourStopGroupItems.get(1).getTourStopGroupItemImages() != null &&
              tourStopGroupItems.get(1).getTourStopGroupItemImages().size() > 0) {
            AppUtils.loadImage(this, tourStopGroupItems.get(1).getTourStopGroupItemImages().get(0)
                .getImage(), ivStop2, R.color.gray3);
          }
        } else {
          llStops.setVisibility(View.GONE);
        }

        // The cast requires the returned list to be an ArrayList at runtime.
        ArrayList<ExploreTabArticleGroupItem> relatedArticles =
            (ArrayList<ExploreTabArticleGroupItem>) tourMenu.getTourPreview()
                .getTourRelatedArticle();
        if (relatedArticles != null && !relatedArticles.isEmpty()) {
          // Before the articles are handed over with the CUSTOM_ARTICLE type, the title is resized
          // to the sp_16_sp dimension in pixels and given the tour_related_article text, and the
          // detail line is hidden.
          AppCompatTextView relatedTitle =
              (AppCompatTextView) tourRelatedArticle.findCachedView(R.id.tvArticleGroupsTitle);
          Context relatedContext = tourRelatedArticle.getContext();
          relatedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              relatedContext.getResources().getDimension(R.dimen.sp_16_sp));
          ((AppCompatTextView) tourRelatedArticle.findCachedView(R.id.tvArticleGroupsTitle))
              .setText(tourRelatedArticle.getContext().getString(R.string.tour_related_article));
          ((AppCompatTextView) tourRelatedArticle.findCachedView(R.id.tvArticleGroupsDetail))
              .setVisibility(View.GONE);
          tourRelatedArticle.showArticles(relatedArticles, AppConstants.CUSTOM_ARTICLE);
          tourRelatedArticle.setupAdapterListener(AppConstants.CUSTOM_ARTICLE);
        } else {
          tourRelatedArticle.hideArticles();
        }

        // Same setup as the related articles, but with the hand_picked_lists title and the
        // HAND_PICK_ARTICLE type.
        ArrayList<ExploreTabArticleGroupItem> dalteNoArticles =
            (ArrayList<ExploreTabArticleGroupItem>) tourMenu.getTourPreview()
                .getTourDalteNoArticle();
        if (dalteNoArticles != null && !dalteNoArticles.isEmpty()) {
          AppCompatTextView dalteNoTitle =
              (AppCompatTextView) dalteNoArticle.findCachedView(R.id.tvArticleGroupsTitle);
          Context dalteNoContext = dalteNoArticle.getContext();
          dalteNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              dalteNoContext.getResources().getDimension(R.dimen.sp_16_sp));
          ((AppCompatTextView) dalteNoArticle.findCachedView(R.id.tvArticleGroupsTitle))
              .setText(dalteNoArticle.getContext().getString(R.string.hand_picked_lists));
          ((AppCompatTextView) dalteNoArticle.findCachedView(R.id.tvArticleGroupsDetail))
              .setVisibility(View.GONE);
          dalteNoArticle.showArticles(dalteNoArticles, AppConstants.HAND_PICK_ARTICLE);
          dalteNoArticle.setupAdapterListener(AppConstants.HAND_PICK_ARTICLE);
        } else {
          dalteNoArticle.hideArticles();
        }

        // knowBeforeYouGoEnabled is fixed at true, so visibility depends only on whether the
        // preview has know-before-you-go content. The click listener is attached either way.
        cvTravelTips.setVisibility(knowBeforeYouGoEnabled ?
            (tourMenu.getTourPreview().getTourKnowBeforeYouGo() == null ?
                View.GONE : View.VISIBLE) : View.GONE);
        cvTravelTips.setOnClickListener(new KnowBeforeYouGoClickListener(TourMenuActivity.this));

      } else {
        // With no preview, the stops and both article sections are hidden; the travel tips card
        // keeps its layout visibility.
        llStops.setVisibility(View.GONE);
        tourRelatedArticle.setVisibility(View.GONE);
        dalteNoArticle.setVisibility(View.GONE);
      }

      tourTitle.setText(tourMenu.getTitle());
      tourDescription.setText(tourMenu.getDescription());
      // Posted to the view's message queue, so DescriptionLayoutRunnable runs after this call
      // returns and the description already holds its new text.
      tourDescription.post(new DescriptionLayoutRunnable(TourMenuActivity.this));

      TourMenuPresenter mediaPresenter = (TourMenuPresenter) presenter;
      // The media header is built only while the presenter still holds its view.
      if (mediaPresenter.isViewAttached()) {
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        // Header order is the YouTube preview video first, paired with the button's background
        // image, then each preview gallery image. If both are absent, one image from the app
        // content's driving tab is added, so the list is never empty.
        String previewVideo = mediaPresenter.tourButton.getTourMenu().getPreviewVideo();
        if (!TextUtils.isEmpty(previewVideo)) {
          mediaItems.add(new MediaItem(MediaItem.Type.YOUTUBE, previewVideo,
              mediaPresenter.tourButton.getBackgroundImage()));
        }
        if (mediaPresenter.tourButton.getTourMenu().getPreviewGallery() != null
            && mediaPresenter.tourButton.getTourMenu().getPreviewGallery().size() > 0) {
          for (Image image : mediaPresenter.tourButton.getTourMenu().getPreviewGallery()) {
            mediaItems.add(new MediaItem(MediaItem.Type.IMAGE, image.getImage()));
          }
        }
        if (mediaItems.size() == 0) {
          mediaItems.add(new MediaItem(MediaItem.Type.IMAGE,
              App.getAppContent().getDrivingTab().getHowToUseImage()));
        }
        // The list goes to showDownloadQueueFor on the presenter's view, which attaches the
        // gallery fragment for these items.
        mediaPresenter.view.showDownloadQueueFor(mediaItems);
      }

      TourMenuPresenter highlightsPresenter = (TourMenuPresenter) presenter;
      TourHighlight tourHighlight = tourMenu.getTourHighlight();
      // Highlights come from getTenHighLights. When they are absent, showError hides the title,
      // the grid, the view-all row and the divider; no message is shown.
      if (tourHighlight != null && tourHighlight.getTenHighLights() != null) {
        highlightsPresenter.view.showNearbyHighlights(tourHighlight.getTenHighLights());
      } else {
        highlightsPresenter.view.showError();
      }
    }

    // Each analytics call has its own try block. A failure in one service is recorded to
    // Crashlytics without skipping the other services or ending refresh.
    int itemId = tour.getId();
    String tourName = tourMenu.getTitle();
    try {
      BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM);
      branchEvent.setDescription("tour viewed");
      branchEvent.addCustomDataProperty("tourId", String.valueOf(itemId));
      branchEvent.addCustomDataProperty("tourName", tourName);
      AppUtils.logBranchEvent(branchEvent);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    try {
      Bundle bundle = new Bundle();
      bundle.putString("item_id", String.valueOf(itemId));
      bundle.putString("item_name", tourName);
      bundle.putString("content", "tour viewed");
      AppUtils.logFirebaseEvent("view_item", bundle);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    try {
      Bundle bundle = new Bundle();
      bundle.putString("fb_content_type", "Tour");
      bundle.putString("fb_content", tourName);
      bundle.putString("fb_content_id", String.valueOf(itemId));
      AppUtils.logFacebookEvent("fb_mobile_content_view", bundle);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    // The rate dialog appears while it has been shown fewer than two times and the app has been
    // opened more than four times. Counts of 1 shown and 5 opens show it; 2 shown and 9 opens do
    // not.
    if (prefs.getRatePopupShownCount() < 2
        && prefs.getAppOpenCount() > 4) {
      String extra = "rate_on_app_opens";
      Bundle arguments = new Bundle();
      arguments.putString("com.evvitra.guide.rate.app.extra", extra);
      RateAppDialog rateAppDialog = new RateAppDialog();
      rateAppDialog.setArguments(arguments);
      rateAppDialog.show(getSupportFragmentManager(), RateAppDialog.class.getSimpleName());
    }
    TourMenuPresenter reviewPresenter = (TourMenuPresenter) presenter;
    // Reviews come from the copy stored in prefs. No response or an empty review list leads to
    // hideProgress, which removes the review section.
    ReviewResponse reviewResponse = reviewPresenter.prefs.getReviewResponse();
    if (reviewResponse != null && reviewResponse.getReviews().size() > 0) {
      reviewPresenter.view.showReview(reviewResponse);
    } else {
      reviewPresenter.view.hideProgress();
    }
    ((TourMenuPresenter) presenter).refreshPurchaseState();
  }

  /**
   * Hides the entire review section; refresh calls it when no stored reviews exist.
   */
  @Override
  public void hideProgress() {
    appReviewSection.setVisibility(View.GONE);
  }

  /**
   * Creates a new adapter on every call, with a HighlightsAdapterListener and this activity set as
   * its listener field. The grid scrolls horizontally with two rows, because spanCount counts rows
   * in a horizontal GridLayoutManager.
   */
  @Override
  public void showNearbyHighlights(ArrayList<TourHighlightItem> nearbyHighlights) {
    highlightsAdapter = new TourHighlightsAdapter(nearbyHighlights,
        new HighlightsAdapterListener(this));
    highlightsAdapter.listener = this;
    rvHighlights.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
    rvHighlights.setAdapter(highlightsAdapter);
  }

  /**
   * Hides the highlight title, the grid, the view-all row and the divider together, so no empty
   * highlights block is left on screen.
   */
  @Override
  public void showError() {
    tvHighlightTitle.setVisibility(View.GONE);
    rvHighlights.setVisibility(View.GONE);
    llViewHighlights.setVisibility(View.GONE);
    view5.setVisibility(View.GONE);
  }

  @Override
  public void showReview(ReviewResponse reviewResponse) {
    // The header text is forced to 16 sp after the section has been filled with the reviews.
    appReviewSection.showReviews(reviewResponse);
    ((TypefaceTextView) appReviewSection.appReviewHeader
        .findViewById(R.id.tvReviews)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    // 20 dp at the sides and 28 dp above the header
    ViewGroup.MarginLayoutParams headerParams =
        (ViewGroup.MarginLayoutParams) appReviewSection.appReviewHeader.getLayoutParams();
    headerParams.setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(28), AppUtils.dpToPx(20),
        headerParams.bottomMargin);
    appReviewSection.appReviewHeader.setLayoutParams(headerParams);
  }

  /**
   * Lets the media header draw behind a transparent status bar.
   */
  public static void setupStatusBar(Activity activity) {
    // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lays the content out under the status bar, and
    // the status bar colour is cleared so the header shows through it.
    activity.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
  }

  /**
   * Passes the tour id as an extra. With clearLastActivityFromTask, CLEAR_TOP closes any
   * activities above an existing instance in the task, and NO_ANIMATION suppresses the system
   * transition. The slide-up here pairs with the slide-down in onBackPressed.
   */
  public static void start(Activity activity, int tourId, boolean clearLastActivityFromTask) {
    Intent intent = new Intent(activity, TourMenuActivity.class);
    intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
    if (clearLastActivityFromTask) {
      intent.addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
  }

  /**
   * Opens DisclaimerActivity for this tour under request code 122. onActivityResult goes on to
   * directions only when that code comes back with RESULT_OK.
   */
  @Override
  public void showPreviewButton() {
    int selectedTourId = tour.getId();
    Intent intent = new Intent(this, DisclaimerActivity.class);
    intent.putExtra("com.evvitra.guide.extra.tour.id", selectedTourId);
    startActivityForResult(intent, 122);
  }

  /**
   * startTourFlow shows this when a tour marked as deleted in prefs still has a download entry.
   * Later only dismisses the dialog; Download now hands the downloadable to
   * DeleteTourClickListener.
   */
  @Override
  public void showDownloadedTour(DownloadableObject downloadable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(TourMenuActivity.this);

    builder
        .setTitle(getString(R.string.alert_download_after_delete))
        .setMessage(getString(R.string.alert_download_after_delete_message))
        .setNegativeButton(R.string.btnLater, null)
        .setPositiveButton(R.string.download_now
            , new DeleteTourClickListener(TourMenuActivity.this, downloadable))
        .show();
  }

  /**
   * Always switches to the download row. Only a tourDatasetId of 1 also marks the tour as ready:
   * the bar is hidden, a check mark is shown, and the resume text is chosen when prefs says a tour
   * was resumed and its last active id is this one, otherwise the start-now text.
   */
  @Override
  public void openMap(int tourDatasetId) {
    openTour();
    if (tourDatasetId == 1) {
      pbDownload.setVisibility(View.GONE);
      tvMainText.setText(getString(
          prefs.isResumedTour() && prefs.getLastActiveTourId() == currentTourId ?
              R.string.button_resume_tour : R.string.start_tour_now));
      tvDescText.setText(getString(R.string.tour_doesnt_expire));
      ivDownload.setImageResource(R.drawable.ic_check_mark);
      ivDownload.setBackgroundResource(R.drawable.purchase_price_bg_action_bar);
    }
  }

  /**
   * Opens the gallery only when the preview gallery has images, passing the whole gallery and the
   * tapped item. When that gallery is empty, taps on the video or on the driving-tab fallback
   * image do nothing.
   */
  @Override
  public void onMediaItemSelected(MediaItem mediaItem) {
    if (tourMenu.getPreviewGallery() != null && tourMenu.getPreviewGallery()
        .size() > 0) {
      ImageHolder imageHolder = new ImageHolder(tourMenu.getPreviewGallery());
      Intent intent = new Intent(this, GalleryActivity.class);
      intent.putExtra("com.evvitra.guide.activity.gallery.extra.image.holder", imageHolder);
      intent.putExtra("com.evvitra.guide.activity.gallery.extra.media.item", mediaItem);
      startActivity(intent);
    }
  }

  /**
   * Brings back the back and like buttons once the gallery reports that it closed.
   */
  @Override
  public void onGalleryClosed() {
    buttonBack.setVisibility(View.VISIBLE);
    buttonLike.setVisibility(View.VISIBLE);
  }

  /**
   * Re-enables the purchase row; onResume also does this directly.
   */
  @Override
  public void enablePurchase() {
    rlPurchase.setEnabled(true);
  }

  /**
   * When paused, it shows the paused label and the download icon on its action-bar background, and
   * hides the bar. Otherwise the label takes the progress, so 42 is formatted into
   * downloading_tour_1_d, the icon becomes pause and the bar shows the progress as its secondary
   * value.
   */
  @Override
  public void updateDownloadButton(boolean paused, int progress) {
    if (paused) {
      tvMainText.setText(getString(R.string.downloading_paused));
      ivDownload.setImageResource(R.drawable.ic_download_offline);
      ivDownload.setBackgroundResource(R.drawable.purchase_price_bg_action_bar);
      pbDownload.setVisibility(View.GONE);
      tvDescText.setText(getString(R.string.download_for_offline_use));
    } else {
      tvMainText.setText(getString(R.string.downloading_tour_1_d, progress));
      ivDownload.setImageResource(R.drawable.ic_pause);
      ivDownload.setBackgroundColor(
          ContextCompat.getColor(this, R.color.transparent));
      pbDownload.setVisibility(View.VISIBLE);
      pbDownload.setSecondaryProgress(progress);
      tvDescText.setText(getString(R.string.wifi_recommended));
    }
  }

  /**
   * Gate behind the download icon, the permission result and tour-preview events. It looks up the
   * tour's download by the button id, stores it on the presenter, then stops at the first unmet
   * condition, each with its own message or screen.
   */
  public void startTourFlow() {
    TourMenuPresenter tourMenuPresenter = (TourMenuPresenter) presenter;
    String downloadFirstTitle = getString(R.string.alert_download_first);
    String tourDownloadingMessage = getString(R.string.alert_tour_downloading);
    String mapDownloadingTitle = getString(R.string.alert_map_downloading_title);
    String mapDownloadingMessage = getString(R.string.alert_map_downloading);
    // The cast requires the presenter's downloadManager to also be a DownloadableDao. A null
    // result skips the state switch entirely.
    DownloadableObject downloadable = ((DownloadableDao) tourMenuPresenter.downloadManager)
        .findByFinalId(tourMenuPresenter.tourButton.getId());
    tourMenuPresenter.downloadable = downloadable;

    // an unfinished tour or map download stops the flow with a message
    boolean handled = false;
    if (downloadable != null) {
      // Ordinals 0 to 5 all stop the flow: a tour flagged as deleted in prefs gets the re-download
      // dialog, and any other tour gets the download-first message. Ordinal 6 stops only while the
      // map for the tour's dataset is incomplete. Higher ordinals, and ordinal 6 with its map
      // done, pass through.
      switch (downloadable.getState().ordinal()) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
          if (tourMenuPresenter.prefs.isItDeletedTour(tourMenuPresenter.tourButton.getId())) {
            tourMenuPresenter.view.showDownloadedTour(tourMenuPresenter.downloadable);
          } else {
            tourMenuPresenter.view.showMessage(downloadFirstTitle, tourDownloadingMessage);
          }
          handled = true;
          break;
        case 6:
          if (!tourMenuPresenter.prefs.isMapDownloadCompleted(
              tourMenuPresenter.tourButton.getDataset_id_tour())) {
            tourMenuPresenter.view.showMessage(mapDownloadingTitle, mapDownloadingMessage);
            handled = true;
          }
          break;
        default:
          break;
      }
    }

    // After the download checks, a tour with no preview triggers a menu sync and ends the flow,
    // and an unpurchased tour goes to showReviews. Only a purchased tour that has a preview
    // continues.
    boolean canProceed = false;
    if (!handled) {
      if (tourMenuPresenter.tourMenu.getTourPreview() == null) {
        SyncManager.getInstance().syncMenu(tourMenuPresenter.tourMenu);
      } else if (tourMenuPresenter.tourButton.isPurchased()) {
        canProceed = true;
      } else {
        tourMenuPresenter.view.showReviews();
      }
    }
    if (!canProceed) {
      return;
    }

    // Either fine or coarse permission is enough. With neither, LocationPermissionActivity opens,
    // and a RESULT_OK reply re-enters this method from onActivityResult.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      startActivityForResult(new Intent(this, LocationPermissionActivity.class),
          AppConstants.REQUEST_LOCATION_PERMISSION);
    } else {
      LocationManager locationManager =
          (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      // The GPS provider must be enabled even when only coarse permission was granted. Otherwise a
      // GPS dialog is shown and the flow stops.
      boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      if (!gpsEnabled) {
        AppUtils.createGpsDialog(this, null)
            .show();
      } else {
        TourMenuPresenter flowPresenter = (TourMenuPresenter) presenter;
        // The download is looked up again instead of reusing the earlier result, so this check
        // reads the current state.
        DownloadableObject tourDownload = ((DownloadableDao) flowPresenter.downloadManager)
            .findByFinalId(flowPresenter.tourButton.getId());
        // The disclaimer comes first only for a purchased tour whose disclaimer was never shown,
        // whose download is COMPLETED and whose map is done. A resumed tour that was last active
        // goes to showRating. Every other case heads to directions.
        if (flowPresenter.tourButton.isPurchased()
            && !Prefs.getPrefs().isTourDisclaimerShown(flowPresenter.tourButton.getId())
            && tourDownload != null
            && tourDownload.getState().equals(DownloadableObject.State.COMPLETED)
            && flowPresenter.prefs.isMapDownloadCompleted(
            flowPresenter.tourButton.getDataset_id_tour())) {
          flowPresenter.view.showPreviewButton();
        } else if (flowPresenter.prefs.isResumedTour()
            && flowPresenter.prefs.getLastActiveTourId() == flowPresenter.tourId) {
          flowPresenter.view.showRating(flowPresenter.prefs.getLastActiveTourId());
        } else {
          flowPresenter.onDirectionsClicked();
        }
      }
    }
  }

  /**
   * Asks for location permission only when neither fine nor coarse is granted; otherwise it goes
   * straight to the presenter's onDirectionsClicked. startTourFlow reaches it for unpurchased
   * tours.
   */
  @Override
  public void showReviews() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      startActivityForResult(new Intent(this, LocationPermissionActivity.class),
          AppConstants.REQUEST_LOCATION_PERMISSION);
    } else {
      ((TourMenuPresenter) presenter).onDirectionsClicked();
    }
  }

  @Override
  public void showFullPrice(String tourPrice) {
    tvPrice.setText(tourPrice);
  }

  /**
   * The price string is not used; only the learn-more row is revealed.
   */
  @Override
  public void showPurchasePrice(String purchasePrice) {
    llLearnMore.setVisibility(View.VISIBLE);
  }

  /**
   * Has the same effect as openTour: the purchase options are hidden and the download row is
   * shown.
   */
  @Override
  public void showDownloadButton() {
    openTour();
  }

  /**
   * Primary progress is pinned at 100 and the percentage goes to the secondary value. Map
   * downloads also set the leave-app-open hint; tour downloads keep the current description.
   */
  @Override
  public void showDownloadProgress(int progress, boolean isMap) {
    pbDownload.setProgress(100);
    pbDownload.setSecondaryProgress(progress);

    String text;
    if (isMap) {
      text = getString(R.string.downloading_map_1_d, progress);
      tvDescText.setText(getString(R.string.leave_app_open_until_complete));
    } else {
      text = getString(R.string.downloading_tour_1_d, progress);
    }

    tvMainText.setText(text);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A null presenter skips inflating and binding entirely; createPresenter returns null when
    // there is no tour.
    if (presenter == null) {
      return;
    }
    setContentView(R.layout.activity_tour_menu);

    // Binding must follow setContentView and come before refresh, which reads the bound views.
    ButterKnife.bind(this, getWindow().getDecorView());

    TourMenuPresenter tourMenuPresenter = (TourMenuPresenter) presenter;
    // The presenter's download entry is looked up before refresh, so the first draw of the
    // download row can use it.
    tourMenuPresenter.downloadable = ((DownloadableDao) tourMenuPresenter.downloadManager)
        .findByFinalId(tourMenuPresenter.tourButton.getId());
    tourMenuPresenter.view.refresh();
  }

  /**
   * Registers the presenter's listeners and the event bus again, re-enables purchase, reapplies
   * the bookmark flags to the highlights and refreshes the purchase row.
   */
  @Override
  public void onResume() {
    super.onResume();

    TourMenuPresenter tourMenuPresenter = (TourMenuPresenter) presenter;

    tourMenuPresenter.registerListeners();
    rlPurchase.setEnabled(true);

    if (presenter == null) {
      return;
    }
    EventBus.registerQuietly(this);
    // Each highlight's bookmark flag is recomputed by comparing its id with every bookmark stored
    // in prefs. With 10 highlights and 3 bookmarks, that is at most 30 id checks.
    TourHighlight tourHighlight = tourMenuPresenter.tourMenu.getTourHighlight();
    if (tourHighlight != null && tourHighlight.getTenHighLights() != null) {
      ArrayList<TourHighlightItem> tenHighLights = tourHighlight.getTenHighLights();
      for (int i = 0; i < tenHighLights.size(); i++) {
        boolean bookmarked = false;
        for (TourHighlightItem bookmark : tourMenuPresenter.prefs.getBookmarkHighlights()) {
          if (bookmark.getId() == tenHighLights.get(i).getId()) {
            bookmarked = true;
            break;
          }
        }
        tenHighLights.get(i).setBookMarked(bookmarked);
      }
      // showHighlights only swaps the list into an existing adapter, so before
      // showNearbyHighlights has run this call has no effect.
      tourMenuPresenter.view.showHighlights(tenHighLights);
    }
    ((TourMenuPresenter) presenter).refreshPurchaseState();
  }

  /**
   * Removes the presenter's progress and download listeners from DownloadManager2 and
   * OfflineDownloadTracker, both as objects and under the TourMenuActivity key, so download
   * updates no longer reach this screen while it is paused. The event bus subscription is dropped
   * after that.
   */
  @Override
  public void onPause() {
    super.onPause();

    TourMenuPresenter tourMenuPresenter = (TourMenuPresenter) presenter;

    DownloadManager2 progressNotifier = DownloadManager2.getInstance();
    progressNotifier.listeners.remove(tourMenuPresenter.downloadProgressListener);
    progressNotifier.listenersByKey.remove("TourMenuActivity");
    OfflineDownloadTracker offlineTracker = OfflineDownloadTracker.getInstance();
    offlineTracker.listeners.remove(tourMenuPresenter.downloadListener);
    offlineTracker.listenersByKey.remove("TourMenuActivity");

    if (presenter == null) {
      return;
    }
    EventBus.unregisterQuietly(this);
  }

  /**
   * Any downloads update from the bus re-reads the purchase and download state.
   */
  @Subscribe
  public void onUpdateDownloadsEvent(DownloadableHolder holder) {
    ((TourMenuPresenter) presenter).refreshPurchaseState();
  }

  /**
   * Ignores events for other tours. For this tour it hides the spinner. An enabled state shows a
   * long snackbar with the event title, or the no-internet text when the title is empty; otherwise
   * startTourFlow runs again.
   */
  @Subscribe
  public void onTourPreviewUpdated(TourState tourState) {
    if (currentTourId == tourState.id) {
      tourMenuProgressbar.setVisibility(View.GONE);
      if (tourState.enabled) {
        View anchor = mapImageCard;
        Snackbar snackbar = Snackbar.make(anchor,
            TextUtils.isEmpty(tourState.title) ? getString(R.string.no_internet_connection)
                : tourState.title,
            Snackbar.LENGTH_LONG);
        // The snackbar gets the connection_error_snackbar background and white message and action
        // text. The action view is reached by casting the snackbar view's first child to
        // SnackbarContentLayout.
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(anchor.getContext(),
            R.color.connection_error_snackbar));
        ((TextView) sbView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView()
            .setTextColor(Color.WHITE);
        snackbar.show();
      } else {
        startTourFlow();
      }
    }
  }

  /**
   * Once the playback service binds, audio is stopped when it belongs to another tour and the
   * saved current tour is not active; missing audio counts as id -1. Audio for this tour, or any
   * audio while the current tour is active, keeps playing.
   */
  @Override
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    super.onServiceConnected(componentName, iBinder);
    PlaybackService.Audio audio = playbackService.audio;
    if ((audio == null ? -1 : audio.getTourId()) != currentTourId
        && !prefs.getCurrentTour().isActive()) {
      stopAudioService();
    }
  }

  /**
   * Every RESULT_OK first refreshes the purchase state, then the request code picks the next step.
   * Code 122 goes to directions, the permission request runs startTourFlow again, and the
   * tour-location request removes the highlight that was opened.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      ((TourMenuPresenter) presenter).refreshPurchaseState();
    }

    if (requestCode == 122 && resultCode == RESULT_OK) {
      ((TourMenuPresenter) presenter).onDirectionsClicked();
    }

    if (requestCode == AppConstants.REQUEST_LOCATION_PERMISSION && resultCode == RESULT_OK) {
      startTourFlow();
    }

    if (requestCode == AppConstants.REQUEST_TOUR_LOCATION && resultCode == RESULT_OK) {
      // Removes only the first item whose id matches selectedHighlight and returns. If no id
      // matches, the list is left unchanged.
      for (int i = 0; i < highlightsAdapter.items.size(); i++) {
        if (((TourHighlightItem) highlightsAdapter.items.get(i)).getId() == selectedHighlight.getId()) {
          highlightsAdapter.removeItem(i);
          return;
        }
      }
    }
  }

  /**
   * Replaces the adapter's list and redraws the grid; when no adapter exists yet, the list is
   * dropped.
   */
  @Override
  public void showHighlights(ArrayList<TourHighlightItem> tenHighLights) {
    if (highlightsAdapter != null) {
      highlightsAdapter.items = tenHighLights;
      highlightsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void refreshData() {
    ((TourMenuPresenter) presenter).refreshPurchaseState();
  }

  @Override
  public void onFullscreenChanged(boolean fullscreen) {

  }

  /**
   * The slide-down exit matches the slide-up entry used by start.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
  }

  /**
   * Cancels a pending preview launch, so setLastLocation no longer opens TourPreviewActivity for
   * the stored direction.
   */
  @Override
  public void stopFlow() {
    waitingForLocation = false;
    tourMenuProgressbar.setVisibility(View.GONE);
  }

  @Override
  public void showRating(int tourId) {
    Intent intent = new Intent(this, AudioTestActivity.class);
    intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
    startActivity(intent);
  }

  /**
   * A new GalleryFragment is built for the items, but it is committed only when no fragment with
   * its class-name tag is attached. Later refreshes therefore keep the first header.
   */
  @Override
  public void showDownloadQueueFor(ArrayList<MediaItem> mediaItems) {
    this.galleryFragment = GalleryFragment.newInstance(mediaItems);
    String tag = GalleryFragment.class.getName();
    if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
      return;
    }
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(R.id.galleryContainer, galleryFragment, tag);
    transaction.commit();
  }

  /**
   * Both branches set the primary progress to 100 and give the icon a transparent background.
   * Queued shows an empty secondary bar, the in-queue label and a download icon tinted white.
   * Otherwise the bar turns indeterminate, with the preparing label and a pause icon.
   */
  public final void showDownloadQueue(boolean inQueue, int progress) {
    pbDownload.setVisibility(View.VISIBLE);
    pbDownload.setProgress(100);
    ivDownload.setBackgroundColor(
        ContextCompat.getColor(this, R.color.transparent));

    if (inQueue) {
      pbDownload.setSecondaryProgress(0);
      tvMainText.setText(getString(R.string.status_in_queue));
      ivDownload.setImageResource(R.drawable.ic_download);
      ivDownload.getDrawable().setTint(getResources().getColor(R.color.white));
    } else {
      tvMainText.setText(getString(R.string.status_preparing));
      pbDownload.setSecondaryProgress(progress);
      pbDownload.setIndeterminate(true);
      ivDownload.setImageResource(R.drawable.ic_pause);
    }
  }

  /**
   * Shows the download row first, then the ordinal picks what to display. 0 asks to download, 1
   * and 5 show running progress, 2 shows paused, 3 shows queued and 4 shows preparing. Any other
   * ordinal leaves the texts as they were.
   */
  @Override
  public void showDownloadState(DownloadableObject.State state, int downloadProgress) {
    openTour();
    // states are matched by their position in DownloadableObject.State
    switch (state.ordinal()) {
      case 0:
        tvMainText.setText(getString(R.string.download_now));
        tvDescText.setText(getString(R.string.download_for_offline_use));
        break;
      case 1:
      case 5:
        updateDownloadButton(false, downloadProgress);
        break;
      case 2:
        updateDownloadButton(true, downloadProgress);
        break;
      case 3:
        showDownloadQueue(true, downloadProgress);
        break;
      case 4:
        showDownloadQueue(false, downloadProgress);
        break;
      default:
        break;
    }
  }

  /**
   * Adapter item clicks follow the same path as a highlight selection, so each item must be a
   * TourHighlightItem.
   */
  @Override
  public void onItemClick(Object item) {
    onHighlightSelected(item);
  }

  /**
   * Stores the highlight so that a RESULT_OK from TourLocationActivity can remove it from the
   * grid, then opens that activity with the slide-up animation.
   */
  @Override
  public void onHighlightSelected(Object highlight) {
    selectedHighlight = (TourHighlightItem) highlight;
    startActivityForResult(TourLocationActivity
        .createIntent(this, currentTourId, selectedHighlight, false),
        AppConstants.REQUEST_TOUR_LOCATION);
    overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
  }

  /**
   * Swaps the purchase options for the download row; openMap, showDownloadButton and
   * showDownloadState call it before changing that row.
   */
  @Override
  public void openTour() {
    llPurchaseOption.setVisibility(View.GONE);
    rlDownloadTour.setVisibility(View.VISIBLE);
  }

  /**
   * A click on the view with id ivDownload starts the tour flow.
   */
  @Override
  @OnClick(R.id.ivDownload)
  public void previewTourClicked() {
    startTourFlow();
  }

  /**
   * Stores the fix in the static field that openDirections checks. If a preview launch is pending,
   * it clears the flag and the spinner and opens TourPreviewActivity with the saved directionId.
   */
  @Override
  public void setLastLocation(Location location) {
    BaseLocationActivity.lastLocation = location;
    if (waitingForLocation) {
      waitingForLocation = false;
      tourMenuProgressbar.setVisibility(View.GONE);
      Intent intent = new Intent(this, TourPreviewActivity.class);
      intent.putExtra("com.evvitra.guide.extra.direction.id", directionId);
      startPreviewWithLocation(intent);
    }
  }
}
