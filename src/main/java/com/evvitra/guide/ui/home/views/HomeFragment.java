/*
 * Shows the home screen: a hero image with an HTML header, a sectioned list of driving tours, an
 * optional bundle promo and walking tours, a tips list, an app review section and one article
 * group. HomePresenter is built from prefs and sends data back through HomeView callbacks such as
 * setTips, showReviews and setResumeTour. The fragment builds the tour list itself in loadTours.
 * onActivityCreated starts the first load through hideLoading, which creates the tips adapter that
 * setTips later fills. Between onResume and onPause the fragment listens on EventBus for data
 * toggles and article updates.
 */
package com.evvitra.guide.ui.home.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.activity.NeedToKnowActivity;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.Tip;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourHeader;
import com.evvitra.guide.model.TourItem;
import com.evvitra.guide.model.explore.ExploreTabArticleGroup;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.net.responses.ReviewResponse;
import com.evvitra.guide.ui.home.adapters.HomeTipsAdapter;
import com.evvitra.guide.ui.home.adapters.ToursAdapter;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;
import com.evvitra.guide.ui.webview.views.WebViewActivity;
import com.evvitra.guide.view.AppReviewSection;
import com.evvitra.guide.view.ArticleSection;

import app.ui.adapter.ItemAdapter;
import app.analytics.EventBus;
import app.analytics.ToggleFlag;
import app.util.AppUtils;
import app.tour.base.BaseActivity;
import app.base.AppFragment;
import app.presenter.tours.HomePresenter;
import app.view.tours.AudioTestClickListener;
import app.view.tours.UpdateHomeArticleEvent;
import app.view.tours.HomeTipClickListener;
import app.view.tours.HomeView;
import app.common2.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.squareup.otto.Subscribe;

public class HomeFragment extends AppFragment implements HomeView, ItemAdapter.OnItemClickListener {
    /**
     * The scroll view's id comes from the stetho library's R class rather than the app's own R.
     */
    @BindView(com.facebook.stetho.R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.toursRecyclerView)
    public RecyclerView toursRecyclerView;
    @BindView(R.id.tipsRecyclerView)
    public RecyclerView tipsRecyclerView;
    @BindView(R.id.appReviewSection)
    public AppReviewSection appReviewSection;
    @BindView(R.id.homeArticle)
    public ArticleSection homeArticle;
    @BindView(R.id.ivHome)
    public AppCompatImageView ivHome;
    @BindView(R.id.tvHomeHeader)
    public TextView tvHomeHeader;
    public ToursAdapter toursAdapter;
    /**
     * This list is handed to the tips adapter when hideLoading creates it; the fragment never adds
     * to it, and new tips arrive through tipsAdapter.updateItems in setTips.
     */
    public final List<Tip> tips = new ArrayList<>();
    public HomeTipsAdapter tipsAdapter;

    @Override
    public Object createPresenter() {
        // prefs is inherited from AppFragment; wherever the fragment calls the presenter, it casts
        // it back to HomePresenter.
        return new HomePresenter(prefs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @BindView fields from the inflated layout; they stay null until this runs, so
        // nothing may touch them earlier.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomePresenter) presenter).view.hideLoading();
    }

    /**
     * Fills the hero image and header from app content, creates the tips adapter with its click
     * listener, then asks the presenter for the driving tip and the reviews; setTips uses the
     * adapter created here.
     */
    @Override
    public void hideLoading() {
        ((HomePresenter) presenter).view.showAlert(App.getAppContent().getHeroImage(), App.getAppContent().getHeroImageTitle());
        tipsAdapter = new HomeTipsAdapter(tips);
        tipsAdapter.listener = new HomeTipClickListener(this);
        ((HomePresenter) presenter).showDrivingTip(getString(R.string.tech_ques));
        ((HomePresenter) presenter).loadReview();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDataUpdated(ToggleFlag toggleFlag) {
        // Events that arrive during a refresh are dropped, not queued.
        if (isRefreshing()) {
            return;
        }
        // When the flag is enabled and the list already exists, a redraw is enough; otherwise the
        // whole home content is reloaded.
        if (toggleFlag.enabled && toursAdapter != null) {
            toursAdapter.notifyDataSetChanged();
        } else {
            loadTours();
            ((HomePresenter) presenter).showDrivingTip(getString(R.string.tech_ques));
            ((HomePresenter) presenter).loadReview();
            ((HomePresenter) presenter).resumeLastTour();
            // Stop audio only if the last tour was a dynamic one and its removed, or if we didnt have a tour at all
            final boolean shouldStopAudio = App.getAppContent()
                                               .getTour(prefs.getLastActiveTourId()) == null || !prefs.isTourDownloaded(prefs.getLastActiveTourId());
            // Both checks use the same last active tour id, so a null tour lookup or a tour that
            // is not downloaded stops audio, but only when the host is a BaseActivity.
            if (shouldStopAudio && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).stopAudioService();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the Otto subscribers receive events
        // only while the fragment is resumed.
        EventBus.registerQuietly(this);
        // Tours are rebuilt before resumeLastTour because setResumeTour walks the tours adapter's
        // items, and on the first resume there is no adapter until loadTours creates one.
        loadTours();
        ((HomePresenter) presenter).resumeLastTour();
        updateArticleSection();
        ((MainActivity) requireActivity()).hideDeleteAndDone();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterQuietly(this);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateHomeArticle(UpdateHomeArticleEvent event) {
        updateArticleSection();
    }

    /**
     * Reads the cached explore article groups from prefs and shows only the first group whose type
     * equals HOME_ARTICLE_TYPE; with no groups or no matching group, the section is left as it
     * was.
     */
    public final void updateArticleSection() {
        ArrayList<ExploreTabArticleGroup> articleGroups = prefs.getExploreArticle();
        if (articleGroups != null) {
            for (int i = 0; i <= articleGroups.size() - 1; i++) {
                // Objects.equals lets a null group type fail the match without throwing.
                if (Objects.equals(articleGroups.get(i).getArticleGroupType(), AppConstants.HOME_ARTICLE_TYPE)) {
                    ArrayList<ExploreTabArticleGroupItem> items = articleGroups.get(i).getExploreTabArticleGroupItems();
                    String title = articleGroups.get(i).getTitle();
                    String subTitle = articleGroups.get(i).getSubTitle();
                    if (items != null && !items.isEmpty()) {
                        AppCompatTextView tvTitle = homeArticle.findViewById(R.id.tvArticleGroupsTitle);
                        Context context = homeArticle.getContext();
                        // getDimension already returns pixels, so the size is set in
                        // COMPLEX_UNIT_PX so that it is not scaled twice.
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_14_sp));
                        tvTitle.setText(title);
                        AppCompatTextView tvDetail = homeArticle.findViewById(R.id.tvArticleGroupsDetail);
                        tvDetail.setText(subTitle);
                        homeArticle.showArticles(items, AppConstants.CUSTOM_ARTICLE);
                        homeArticle.setupAdapterListener(AppConstants.CUSTOM_ARTICLE);
                    } else {
                        // A matching group with null or empty items hides the section instead of
                        // showing it empty.
                        homeArticle.hideArticles();
                    }
                    // only the first home article group is shown
                    return;
                }
            }
        }
    }

    /**
     * Builds a flat list of headers and items: driving tours, then the bundle promo, then walking
     * tours, and sets each item's order to its index. For example, two driving tours, a shown
     * promo and one walking tour give driving header 0, tours 1 and 2, bundle header 3, promo 4,
     * walking header 5 and tour 6.
     */
    public final void loadTours() {
        HomePresenter homePresenter = (HomePresenter) presenter;
        String walking = getString(R.string.walking_tours), driving =
                getString(R.string.driving_tours), bundle = getString(R.string.buy_bundle_and_save);
        List<TourButton> tourButtons = App.getAppContent().getDrivingTab().getTourButtons();
        final ArrayList<TourItem> tourItems = new ArrayList<>();
        ArrayList<TourButton> drivingTours = new ArrayList<>();
        ArrayList<TourButton> walkingTours = new ArrayList<>();
        // Matching ignores case; buttons whose type is null or is neither driving nor walking are
        // left out of the list.
        for (int i = 0; i < tourButtons.size(); i++) {
            String tourType = tourButtons.get(i).getTourType();
            if ("driving".equalsIgnoreCase(tourType)) {
                drivingTours.add(tourButtons.get(i));
            }
            if ("walking".equalsIgnoreCase(tourType)) {
                walkingTours.add(tourButtons.get(i));
            }
        }
        if (drivingTours.size() > 0) {
            // Order 0 can be written directly because the list is still empty at this point.
            tourItems.add(new TourHeader(driving, 0));
            for (TourButton button : drivingTours) {
                button.setOrder(tourItems.size());
                tourItems.add(button);
            }
        }
        BundlePromo bundlePromo = homePresenter.prefs.getContent().getBundlePromo();
        // The promo and its header are added only when content has a promo and prefs allow showing
        // its bundle for purchase.
        if (bundlePromo != null && homePresenter.prefs.showPurchaseBundle(bundlePromo.getBundleId(), false)) {
            tourItems.add(new TourHeader(bundle, tourItems.size()));
            bundlePromo.setOrder(tourItems.size());
            tourItems.add(bundlePromo);
        }
        if (walkingTours.size() > 0) {
            tourItems.add(new TourHeader(walking, tourItems.size()));
            for (TourButton button : walkingTours) {
                button.setOrder(tourItems.size());
                tourItems.add(button);
            }
        }
        // Each call creates a new adapter, so state set on the previous one, such as resumeTourId,
        // does not carry over.
        toursAdapter = new ToursAdapter(tourItems);
        toursAdapter.listener = this;
        toursAdapter.listener2 = new AudioTestClickListener(this);
        toursRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        toursRecyclerView.setAdapter(toursAdapter);
    }

    @Override
    public void showAlert(String imageUrl, String text) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The image is loaded only for a non-empty URL; an empty one leaves ivHome as it was.
            AppUtils.loadImage(getContext(), imageUrl, ivHome, R.color.gray3);
        }
        if (!TextUtils.isEmpty(text)) {
            tvHomeHeader.setVisibility(View.VISIBLE);
            // API 24 and later use the flags form of fromHtml; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvHomeHeader.setText(Html.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvHomeHeader.setText(Html.fromHtml(text));
            }
        } else {
            tvHomeHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReviews(ReviewResponse response) {
        this.appReviewSection.showReviews(response);
    }

    @Override
    public void setReviewVisible(boolean isReviewsVisible) {
        this.appReviewSection.setVisibility(isReviewsVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNeedToKnowTip() {
        NeedToKnowActivity.start(getActivity());
    }

    @Override
    public void setTips(List<Tip> tips) {
        // This needs the tipsAdapter created in hideLoading. The layout manager and adapter are
        // set again on every call.
        tipsAdapter.updateItems(tips);
        tipsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        tipsRecyclerView.setAdapter(tipsAdapter);
    }

    @Override
    public void showTipDialog(String title, String description) {
        WebViewActivity.launch(getActivity(), null, title, description, true);
    }


    @Override
    public void onItemClick(Object item) {
        // Promo clicks open the bundle's learn-more screen; every other clicked item is cast to
        // TourButton and opens its tour menu.
        TourItem tourItem = (TourItem) item;
        // item type 2 is the bundle promo
        if (tourItem.getItemType() == 2) {
            BundlePromo bundlePromo = (BundlePromo) item;
            LearnMoreActivity.start(getActivity(), bundlePromo.getBundleId(), false);
            return;
        }
        TourButton tour = (TourButton) tourItem;
        TourMenuActivity.start(getActivity(), tour.getId(), false);
    }

    @Override
    public void setResumeTour(TourButton tourButton, boolean resume) {
        // sanity check
        if (tourButton == null || tourButton.getTitle() == null) {
            return;
        }
        TourButton insTourButton = tourButton;
        int lastTourId = resume ? insTourButton.getId() : -1;
        for (TourItem item : toursAdapter.items) {
            if (item instanceof TourButton) {
                TourButton button = (TourButton) item;
                if (button.getId() == lastTourId) {
                    toursAdapter.resumeTourId = lastTourId;
                    // The break ends the search, so only the first button with that id is updated;
                    // indexOf gives the position that notifyItemChanged needs.
                    int index = toursAdapter.items.indexOf(button);
                    toursAdapter.notifyItemChanged(index);
                    break;
                }
            }
        }
    }

}
