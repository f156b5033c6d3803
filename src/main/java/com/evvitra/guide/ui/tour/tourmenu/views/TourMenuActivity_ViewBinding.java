/*
 * Binds TourMenuActivity's views from an inflated layout onto its fields and wires fifteen
 * clickable views, which are kept here so unbind can detach their listeners. Most handlers act
 * directly rather than calling activity methods. Like toggling updates LikeSync and the tour saved
 * in prefs. The purchase tap either opens LearnMoreActivity or starts a purchase. The download tap
 * pauses, resumes or previews depending on the stored download state. The rest open other screens,
 * a description dialog, an email composer or a share action. Handlers read target.tour,
 * target.tourId, target.tourMenu and target.presenter when tapped, so these must be set before the
 * user can tap.
 */
package com.evvitra.guide.ui.tour.tourmenu.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evvitra.guide.activity.NeedToKnowActivity;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.dialogs.ShakaAlertDialog;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.tour.review.views.ReviewActivity;
import com.evvitra.guide.ui.tour.tourhighlights.views.TourHighlightActivity;
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;
import com.evvitra.guide.ui.tour.tourqa.views.AboutTourActivity;
import com.evvitra.guide.ui.tour.tourstops.views.TourStopsActivity;
import com.evvitra.guide.view.AppReviewSection;
import com.evvitra.guide.view.ArticleSection;
import com.evvitra.guide.view.LockableNestedScrollView;

import app.tour.menu.presenter.TourMenuPresenter;
import app.ui.dialog.MessageDialog;
import app.util.AppUtils;
import app.sync.LikeSync;
import app.data.Persistable;
import app.data.dao.DownloadableDao;

import java.util.ArrayList;

/**
 * Each field holds one view that was given a click listener. mapImageCard, llPreviewTour and
 * llPreviewTour1 all route to previewTourClicked.
 */
public class TourMenuActivity_ViewBinding implements Unbinder {
  /**
   * Used by unbind as the marker: null means the bindings were already cleared.
   */
  public View viewMapImageCard;

  public View viewButtonLike;

  public View viewButtonBack;

  public View viewPurchase;

  public View viewDownloadTour;

  public View viewHighlights;

  public View viewStops;

  public View viewDescription;

  public View viewPreviewTour;

  public View viewPreviewTour1;

  public View viewFaq;

  public View viewTechQues;

  public View viewAskQues;

  public View viewShare;

  public View viewAllReviews;

  /**
   * Every lookup is required, so a layout missing any referenced id, or holding a view of another
   * type, throws here before any listener exists.
   */
  public TourMenuActivity_ViewBinding(final TourMenuActivity target, View source) {
    View view;
    target.tourTitle = Utils.castView(Utils.findRequiredView(source, R.id.tourTitle, "field 'tourTitle'"), R.id.tourTitle, "field 'tourTitle'", TextView.class);
    target.tourMenuProgressbar = Utils.castView(Utils.findRequiredView(source, R.id.tourMenuProgressbar, "field 'tourMenuProgressbar'"), R.id.tourMenuProgressbar, "field 'tourMenuProgressbar'", LinearLayout.class);
    target.tourDescription = Utils.castView(Utils.findRequiredView(source, R.id.tourDescription, "field 'tourDescription'"), R.id.tourDescription, "field 'tourDescription'", TextView.class);
    target.islandImage = Utils.castView(Utils.findRequiredView(source, R.id.islandImage, "field 'islandImage'"), R.id.islandImage, "field 'islandImage'", AppCompatImageView.class);
    target.textDetailTitle = Utils.castView(Utils.findRequiredView(source, R.id.textDetailTitle, "field 'textDetailTitle'"), R.id.textDetailTitle, "field 'textDetailTitle'", TextView.class);
    target.textDetailText = Utils.castView(Utils.findRequiredView(source, R.id.textDetailText, "field 'textDetailText'"), R.id.textDetailText, "field 'textDetailText'", TextView.class);
    target.textDetailExtra = Utils.castView(Utils.findRequiredView(source, R.id.textDetailExtra, "field 'textDetailExtra'"), R.id.textDetailExtra, "field 'textDetailExtra'", TextView.class);
    target.mapImage = Utils.castView(Utils.findRequiredView(source, R.id.mapImage, "field 'mapImage'"), R.id.mapImage, "field 'mapImage'", AppCompatImageView.class);
    target.llMoreDescription = Utils.castView(Utils.findRequiredView(source, R.id.llMoreDescription, "field 'llMoreDescription'"), R.id.llMoreDescription, "field 'llMoreDescription'", LinearLayout.class);
    target.textLikesCount = Utils.castView(Utils.findRequiredView(source, R.id.textLikesCount, "field 'textLikesCount'"), R.id.textLikesCount, "field 'textLikesCount'", TextView.class);
    target.textLikeStatus = Utils.castView(Utils.findRequiredView(source, R.id.textLikeStatus, "field 'textLikeStatus'"), R.id.textLikeStatus, "field 'textLikeStatus'", TextView.class);
    // Stored as a plain View with no type cast, so any view type with this id is accepted.
    target.mediaContainer = Utils.findRequiredView(source, R.id.mediaContainer, "field 'mediaContainer'");
    // The map card is both a target field and a preview trigger.
    view = Utils.findRequiredView(source, R.id.mapImageCard, "field 'mapImageCard' and method 'previewTourClicked'");
    target.mapImageCard = view;
    viewMapImageCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previewTourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLike, "field 'buttonLike' and method 'likeClick'");
    target.buttonLike = view;
    viewButtonLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The new like state is the inverse of the tour's current one. For example, a liked tour
        // with 12 likes gives liked = false: the sync records an unlike, and the saved copy
        // becomes unliked with 11 likes.
        boolean liked = !target.tour.isLiked();
        LikeSync likeSync = LikeSync.getInstance();
        int id = target.tour.getId();
        // The change is handed to the LikeSync singleton before the local copy is updated, so it
        // is recorded even when no saved tour exists.
        likeSync.saveLike(0, id, liked);
        // The tour is looked up by id in the content held by Prefs. When it is absent, the count
        // is not adjusted locally and only the sync and updateLikes run.
        TourButton savedTour = Prefs.getPrefs().getContent().getTour(id);
        if (savedTour != null) {
          savedTour.setIsLiked(liked);
          savedTour.setLikes(savedTour.getLikes() + (liked ? 1 : -1));
          // Persisted once, after both the flag and the count have changed.
          Prefs.getPrefs().saveContent();
        }
        // Runs in every case, after the local update, so the screen redraws from the new state.
        target.updateLikes();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBack, "field 'buttonBack' and method 'backClick'");
    target.buttonBack = Utils.castView(view, R.id.buttonBack, "field 'buttonBack'", LinearLayout.class);
    viewButtonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // Looked up only to verify that the view is present in the layout with this type.
    LockableNestedScrollView scrollView = Utils.castView(Utils.findRequiredView(source, com.facebook.stetho.R.id.scrollView, "field 'scrollView'"), com.facebook.stetho.R.id.scrollView, "field 'scrollView'", LockableNestedScrollView.class);
    target.ivStop1 = Utils.castView(Utils.findRequiredView(source, R.id.rivStop1, "field 'ivStop1'"), R.id.rivStop1, "field 'ivStop1'", AppCompatImageView.class);
    target.ivStop2 = Utils.castView(Utils.findRequiredView(source, R.id.rivStop2, "field 'ivStop2'"), R.id.rivStop2, "field 'ivStop2'", AppCompatImageView.class);
    // Looked up only to verify that the view is present in the layout with this type.
    RecyclerView rvReviews = Utils.castView(Utils.findRequiredView(source, R.id.rvReviews, "field 'rvReviews'"), R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.rvHighlights = Utils.castView(Utils.findRequiredView(source, R.id.rvHighlights, "field 'rvHighlights'"), R.id.rvHighlights, "field 'rvHighlights'", RecyclerView.class);
    // Looked up only to verify that the view is present in the layout with this type.
    CollapsingToolbarLayout toolbarLayout = Utils.castView(Utils.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'"), R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.llPurchaseOption = Utils.castView(Utils.findRequiredView(source, R.id.llPurchaseOption, "field 'llPurchaseOption'"), R.id.llPurchaseOption, "field 'llPurchaseOption'", LinearLayout.class);
    target.tvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'"), R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llLearnMore = Utils.castView(Utils.findRequiredView(source, R.id.llLearnMore, "field 'llLearnMore'"), R.id.llLearnMore, "field 'llLearnMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlPurchase, "field 'rlPurchase' and method 'onClickPurchase'");
    target.rlPurchase = Utils.castView(view, R.id.rlPurchase, "field 'rlPurchase'", RelativeLayout.class);
    viewPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // When the learn-more row is visible, the tap opens LearnMoreActivity for target.tourId
        // with true. Otherwise the purchase starts here.
        if (target.llLearnMore.getVisibility() == View.VISIBLE) {
          LearnMoreActivity.start(target, target.tourId, true);
        } else {
          // Disabled before startTourPurchase, so further taps do nothing while the button stays
          // disabled.
          target.rlPurchase.setEnabled(false);
          target.startTourPurchase();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDownloadTour, "field 'rlDownloadTour' and method 'onClickTourState'");
    target.rlDownloadTour = Utils.castView(view, R.id.rlDownloadTour, "field 'rlDownloadTour'", RelativeLayout.class);
    viewDownloadTour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        TourMenuPresenter presenter = (TourMenuPresenter) target.presenter;
        // Guest users get the login prompt, and no download lookup happens.
        if (presenter.prefs.isUserInGuestMode()) {
          presenter.view.showLoginRequired();
        } else {
          Persistable repository = presenter.downloadManager;
          int tourId = presenter.tourButton.getId();
          // The presenter's download manager is cast to DownloadableDao and queried by the tour
          // button's id. A null result leaves presenter.downloadable null, and the tap then does
          // nothing.
          DownloadableObject object = ((DownloadableDao) repository).getDownloadableObject(tourId);
          // Stored on the presenter so its download progress listener follows the same
          // object.
          presenter.downloadable = object;
          if (object != null) {
            // Waiting, extracting or finished downloads open the preview instead
            if (object.getState() != DownloadableObject.State.WAITING
                && presenter.downloadable.getState() != DownloadableObject.State.EXTRACTING
                && presenter.downloadable.getState() != DownloadableObject.State.COMPLETED) {
              // DOWNLOADING and ERROR both take the pause branch. Every other state outside
              // WAITING, EXTRACTING and COMPLETED takes the resume branch.
              if (presenter.downloadable.getState() != DownloadableObject.State.DOWNLOADING
                  && presenter.downloadable.getState() != DownloadableObject.State.ERROR) {
                int downloadId = presenter.downloadable.getDownloadId();
                // The progress listeners are registered again before either toggle, so the button follows it.
                presenter.registerListeners();
                // resumeDownloads takes a list, so the single download id is wrapped in one.
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(downloadId);
                App.downloadManager.resumeDownloads(ids);
                // After a resume the button is updated with false, after a pause with true. Both
                // pass the stored progress of the same object.
                presenter.view.updateDownloadButton(false, presenter.downloadable.getProgress());
              } else {
                int downloadId = presenter.downloadable.getDownloadId();
                presenter.registerListeners();
                // Pauses through the app-wide download manager rather than the presenter's,
                // passing true.
                App.downloadManager.pauseDownload(downloadId, true);
                presenter.view.updateDownloadButton(true, presenter.downloadable.getProgress());
              }
            } else {
              presenter.view.previewTourClicked();
            }
          }
        }
      }
    });
    target.tvMainText = Utils.castView(Utils.findRequiredView(source, R.id.tvMainText, "field 'tvMainText'"), R.id.tvMainText, "field 'tvMainText'", TextView.class);
    target.tvDescText = Utils.castView(Utils.findRequiredView(source, R.id.tvDescText, "field 'tvDescText'"), R.id.tvDescText, "field 'tvDescText'", TextView.class);
    target.pbDownload = Utils.castView(Utils.findRequiredView(source, R.id.pbDownload, "field 'pbDownload'"), R.id.pbDownload, "field 'pbDownload'", ProgressBar.class);
    target.ivDownload = Utils.castView(Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload'"), R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    target.tvHighlightTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvHighLightTitle, "field 'tvHighlightTitle'"), R.id.tvHighLightTitle, "field 'tvHighlightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llViewHighlights, "field 'llViewHighlights' and method 'highlightButtonClicked'");
    target.llViewHighlights = Utils.castView(view, R.id.llViewHighlights, "field 'llViewHighlights'", LinearLayout.class);
    viewHighlights = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        int tourId = target.tourId;
        // The extra key string must match the one the receiving activity reads.
        Intent intent = new Intent(target, TourHighlightActivity.class);
        // Highlights and FAQ use the screen's tourId; stops uses startActivity with the
        // tour's own id.
        intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        target.startActivity(intent);
      }
    });
    // Kept as a plain View, with no cast.
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    view = Utils.findRequiredView(source, R.id.llStops, "field 'llStops' and method 'onClickTourStops'");
    target.llStops = Utils.castView(view, R.id.llStops, "field 'llStops'", LinearLayout.class);
    viewStops = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Reads target.tour, so it must be non-null when tapped.
        int id = target.tour.getId();
        Intent intent = new Intent(target, TourStopsActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", id);
        target.startActivity(intent);
      }
    });
    target.appReviewSection = Utils.castView(Utils.findRequiredView(source, R.id.appReviewSection, "field 'appReviewSection'"), R.id.appReviewSection, "field 'appReviewSection'", AppReviewSection.class);
    view = Utils.findRequiredView(source, R.id.rlDescription, "field 'rlDescription' and method 'moreClick'");
    target.rlDescription = Utils.castView(view, R.id.rlDescription, "field 'rlDescription'", RelativeLayout.class);
    viewDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The class name is used both as the lookup tag and the show tag, which is how the
        // duplicate check finds an already shown dialog.
        String tag = ShakaAlertDialog.class.getName();
        FragmentManager manager = target.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only one description dialog at a time
        if (target.getSupportFragmentManager().findFragmentByTag(tag) == null) {
          String title = target.tour.getTitle();
          // Requires tourMenu to be loaded; the tap reads its description directly.
          String description = target.tourMenu.getDescription();
          ShakaAlertDialog dialog = new ShakaAlertDialog();
          Bundle bundle = new Bundle();
          // The description and title travel as fragment arguments under these keys, which
          // ShakaAlertDialog must read back with the same strings.
          bundle.putString("com.evvitra.guide.message.extra", description);
          bundle.putString("com.evvitra.guide.screen.title.extra", title);
          dialog.setArguments(bundle);
          // Showing through the transaction adds the dialog under the tag; when a dialog with that
          // tag already exists, nothing is added.
          dialog.show(transaction, tag);
        }
      }
    });
    target.tourRelatedArticle = Utils.castView(Utils.findRequiredView(source, R.id.tourRelatedArticle, "field 'tourRelatedArticle'"), R.id.tourRelatedArticle, "field 'tourRelatedArticle'", ArticleSection.class);
    target.dalteNoArticle = Utils.castView(Utils.findRequiredView(source, R.id.dalteNoArticle, "field 'dalteNoArticle'"), R.id.dalteNoArticle, "field 'dalteNoArticle'", ArticleSection.class);
    target.cvTravelTips = Utils.castView(Utils.findRequiredView(source, R.id.cvTravelTips, "field 'cvTravelTips'"), R.id.cvTravelTips, "field 'cvTravelTips'", CardView.class);
    // Neither preview row is assigned to a target field; both are kept only for unbind.
    view = Utils.findRequiredView(source, R.id.llPreviewTour, "method 'previewTourClicked'");
    viewPreviewTour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previewTourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPreviewTour1, "method 'previewTourClicked'");
    viewPreviewTour1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previewTourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFAQ, "method 'aboutTourButtonClicked'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        int tourId = target.tourId;
        Intent intent = new Intent(target, AboutTourActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        target.startActivity(intent);
      }
    });
    // Despite the handler name, a tap here opens NeedToKnowActivity.
    view = Utils.findRequiredView(source, R.id.llTechQues, "method 'reviewClick'");
    viewTechQues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NeedToKnowActivity.start(target);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAskQues, "method 'askQuestionClick'");
    viewAskQues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        String title = target.tour.getTitle();
        // SENDTO with a bare mailto: URI narrows the chooser to apps that handle mail addresses.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        // The subject is filled from a string template with the tour title. The body starts with
        // three blank lines, followed by the device info.
        intent.putExtra("android.intent.extra.SUBJECT", target.getString(R.string.feedback_subject_template, title));
        intent.putExtra("android.intent.extra.TEXT", "\n\n\n" + AppUtils.getDeviceInfo(target));
        try {
          target.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          MessageDialog dialog = new MessageDialog();
          dialog.messageResId = R.string.not_activity_found;
          dialog.show(target.getSupportFragmentManager(), target.getClass().getSimpleName());
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'buttonShareClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Shares with null and false as the remaining arguments.
        AppUtils.share(target, null, false);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAllReviews, "method 'onClickAllReview'");
    viewAllReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Intent intent = new Intent(target, ReviewActivity.class);
        // Passes -1 under extra_expand_pos and no tour id.
        intent.putExtra("extra_expand_pos", -1);
        target.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking the first field is enough, because unbind nulls all of them together; a second call
    // throws.
    if (viewMapImageCard == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its reference is dropped, so no view keeps a listener that
    // captures the activity.
    viewMapImageCard.setOnClickListener(null);
    viewMapImageCard = null;
    viewButtonLike.setOnClickListener(null);
    viewButtonLike = null;
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewPurchase.setOnClickListener(null);
    viewPurchase = null;
    viewDownloadTour.setOnClickListener(null);
    viewDownloadTour = null;
    viewHighlights.setOnClickListener(null);
    viewHighlights = null;
    viewStops.setOnClickListener(null);
    viewStops = null;
    viewDescription.setOnClickListener(null);
    viewDescription = null;
    viewPreviewTour.setOnClickListener(null);
    viewPreviewTour = null;
    viewPreviewTour1.setOnClickListener(null);
    viewPreviewTour1 = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewTechQues.setOnClickListener(null);
    viewTechQues = null;
    viewAskQues.setOnClickListener(null);
    viewAskQues = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAllReviews.setOnClickListener(null);
    viewAllReviews = null;
  }
}
