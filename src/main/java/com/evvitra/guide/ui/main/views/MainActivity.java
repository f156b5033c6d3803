/*
 * Hosts the main tabbed screen: a ViewPager of tab fragments driven by a bottom navigation bar,
 * plus a content-update failure banner, delete/done controls, an instruction panel and a search
 * bar. Launch extras are read into fields in createPresenter, and hideProgress, reached from
 * onCreate after view binding, combines them with Prefs to choose between the welcome flow, a tour
 * disclaimer or a tour menu, and to start sync or a restore. The TourRedeemPresenter, cast from
 * the inherited presenter, drives the MainView methods implemented here. Otto subscribers show
 * storage and survey dialogs and react to content updates and logins, and onDestroy cancels
 * downloads and resets SyncManager's shared state.
 */
package com.evvitra.guide.ui.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evvitra.guide.activity.DisclaimerActivity;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.net.DownloadManager;
import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.ui.home.views.HomeFragment;
import com.evvitra.guide.ui.home.views.TalveRixFragment;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;
import com.evvitra.guide.ui.welvenix.views.OtherIslandsFragment;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

import app.common2.StorageSettingsClickListener;
import app.data.dao.DownloadableDao;
import app.analytics.Blank;
import app.analytics.EventDetailsHolder;
import app.feature.survey.presenter.SurveyPresenter;
import com.evvitra.guide.model.AppSurvey.EventDetails;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;
import app.analytics.EventBus;
import app.analytics.SettingsFlag;
import app.analytics.event.IntervalConfig;
import app.sync.SyncManager;
import app.tour.base.TourActivity;
import app.tour.base.BaseActivity;
import app.ui.tabs.MainPagerAdapter;
import app.tour.redeem.TourRedeemPresenter;
import app.ui.purchase.PurchasePresenter;
import app.main.ArticleSearchClickListener;
import app.main.BranchLinkRunnable;
import app.main.MainNavigationListener;
import app.main.MainView;
import app.support.view.SupportFragment;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class MainActivity extends TourActivity implements MainView, TalveRixFragment.Listener {
    /**
     * Used when the post-id extra is absent; hideProgress opens a tour only for ids above zero, so
     * this default opens none.
     */
    public static final int DEFAULT_POST_ID = 0;

    /**
     * Packs the three launch flags under the same keys createPresenter reads back; the from-splash
     * extra is not set on this path, so it reads as false.
     */
    public static void startMain(Context context, boolean missLoginCheck, boolean showDisclaimer, int postID) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("com.evvitra.guide.activity.main.extra.miss.login.check", missLoginCheck);
        intent.putExtra("com.evvitra.guide.activity.main.extra.disclaimer.activity", showDisclaimer);
        intent.putExtra("com.evvitra.guide.activity.main.extra.post.id", postID);

        context.startActivity(intent);
    }

    /**
     * Relaunches in a fresh task with no extras, clearing the old stack; createPresenter then sees
     * post id 0 and every flag false, so hideProgress takes the clearTourSelection branch when the
     * presenter's view is attached.
     */
    public static void restartMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(intent);
    }

    /**
     * ButterKnife fills these from activity_main in onCreate; MainActivity_ViewBinding also
     * attaches the click handlers for the retry, delete, done and close views.
     */
    @BindView(R.id.viewPager) public ViewPager viewPager;
    @BindView(R.id.bottomNav) public BottomNavigationView bottomNav;
    @BindView(R.id.contentAppContentUpdate) public View contentAppContentUpdate;
    @BindView(R.id.errorText) public View errorText;
    @BindView(R.id.ivDelete) public ImageView ivDelete;
    @BindView(R.id.tvDone) public TextView tvDone;
    @BindView(R.id.rlInstruction) public RelativeLayout rlInstruction;
    @BindView(R.id.tvInstruction) public TextView tvInstruction;
    @BindView(R.id.ivClose) public ImageView ivClose;
    @BindView(R.id.llSearchView) public LinearLayout llSearchView;
    @BindView(R.id.llTitle) public LinearLayout llTitle;
    @BindView(R.id.retryUpdateContent) public View retryUpdateContent;

    /**
     * Created lazily in hideProgress but only attached to the ViewPager in refreshTourList; the
     * binding's delete and done handlers read the page-2 fragment from it.
     */
    public MainPagerAdapter pagerAdapter;
    /**
     * scrollCurrentTabToTop acts only while this equals the pager's current page.
     */
    public int selectedTab;
    /**
     * Boxed: filled from the intent in createPresenter and unboxed in hideProgress, so
     * createPresenter has to have run before hideProgress.
     */
    public Integer postId;
    public boolean missLoginCheck;
    public boolean showDisclaimer;
    public boolean fromSplash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before the hideProgress call below, which touches bound views such as
        // llSearchView and the update banner.
        ButterKnife.bind(this, getWindow().getDecorView());
        ((TourRedeemPresenter) presenter).view.hideProgress();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posting defers the branch-link work to a later pass of the main looper rather than
        // running it inside onStart.
        new Handler().post(new BranchLinkRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: it is cleared before the switch, so My Stuff is forced only on the first
        // resume after it was set.
        if (prefs.needToShowTalveRixTab()) {
            prefs.setNeedToShowTalveRixTab(false);

            bottomNav.setSelectedItemId(R.id.menu_my_stuff);
        }

        // While the redeem flag stays set, every resume revalidates the stored branch tracking id.
        if(prefs.isRedeemClicked())
            trackBranch();
    }

    /**
     * Hands the stored branch tracking id to the presenter's redeem-code validation.
     */
    public void trackBranch() {
        ((TourRedeemPresenter) presenter).validateRedeemCode(prefs.getBranchTrackID());
    }

    @Override
    public void onDestroy() {
        // Cancels queued downloads, then resets SyncManager's failure and syncing flags and
        // empties its download list under SyncManager.lock, taking the downloads monitor nested
        // inside it, so a later instance starts sync from a clean state.
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.removeAllTasks();

        synchronized (SyncManager.lock) {
            SyncManager.hadFailure = false;
            SyncManager.syncing = false;
            synchronized (SyncManager.downloads) { SyncManager.downloads.clear(); }
        }
        EventBus.unregisterQuietly(this);
        super.onDestroy();
    }

    // this event is sent when there is not enough free storage space
    @Subscribe public void onNotEnoughFreeSpaceEvent(IntervalConfig cleanUpPolicyConfig) {
        // Reusing the dialog field as a guard keeps at most one storage alert on screen; Done only
        // dismisses, Settings hands off to StorageSettingsClickListener.
        if (appCompatDelegate == null || !appCompatDelegate.isShowing()) {
            appCompatDelegate = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_not_enough_free_space_title)
                    .setMessage(R.string.alert_not_enough_free_space)
                    .setPositiveButton(R.string.button_done, null)
                    .setNegativeButton(R.string.button_settings, new StorageSettingsClickListener(this))
                    .show();
        }
    }

    @Subscribe public void onContentUpdated(SettingsFlag settingsFlag) {
        TourRedeemPresenter mainPresenter = (TourRedeemPresenter) presenter;
        // Ignored without an attached view. A disabled flag reloads billing prices and runs the
        // dismissal step; an enabled one calls setRefreshing(true) and
        // setLoginPromptVisible(true), which here show the retry button and the error text.
        if (mainPresenter.isViewAttached()) {
            if (!settingsFlag.enabled) {
                mainPresenter.loadBillingPrices();
                mainPresenter.onDialogDismissed();
            } else {
                mainPresenter.view.setRefreshing(true);
                mainPresenter.view.setLoginPromptVisible(true);
            }
        }
    }

    @Subscribe public void onUserLoginSuccess(Blank event) {
        TourRedeemPresenter mainPresenter = (TourRedeemPresenter) presenter;
        // Links scheduled purchases once a login succeeds, passing the presenter itself.
        mainPresenter.redeemRepository.linkScheduledPurchases(mainPresenter);
    }

    // a logged event's survey is due (SurveyPresenter.requestSurvey)
    @Subscribe public void onSurveyDue(EventDetails eventDetails) {
        // A fragment already present under the class-name tag means a survey is on screen, so
        // repeat events are dropped; show below uses the same tag.
        if (getSupportFragmentManager().findFragmentByTag(AppSurveyDialog.class.getSimpleName()) != null) return;
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.evvitra.guide.extra.survey.response", eventDetails);
        AppSurveyDialog surveyDialog = new AppSurveyDialog();
        surveyDialog.setArguments(arguments);
        surveyDialog.show(getSupportFragmentManager(), AppSurveyDialog.class.getSimpleName());
    }

    // the survey was submitted or closed (AppSurveyDialog)
    @Subscribe public void onSurveyAnswered(EventDetailsHolder holder) {
        // Forwards the submitted or closed survey's details to SurveyPresenter.
        SurveyPresenter.sendAnswer(holder.eventDetails);
    }

    @Override
    public void hideProgress() {
        initToolbar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        updateAudioBar();
        setTitle("");

        // Sync starts for logged-in users and for those who deferred sign-up; the retry handler in
        // the view binding uses the same condition.
        if(prefs.isLogged() || prefs.isSignUpLater()) {
            SyncManager.beginSync();
        }

        llSearchView.setOnClickListener(new ArticleSearchClickListener(this));

        TourRedeemPresenter mainPresenter = (TourRedeemPresenter) presenter;
        // Unboxes postId, which needs createPresenter to have set it.
        int postIdValue = postId;
        if (mainPresenter.isViewAttached()) {
            // A pending after-purchase marker is cleared once the user is logged in.
            if (mainPresenter.prefs.isAfterPurchase() && mainPresenter.prefs.isLogged()) {
                mainPresenter.prefs.setAfterPurchase(false);
            }
            // Branch order matters: the splash sign-up flow wins, then the login check, and only a
            // positive post id opens a tour.
            if (fromSplash && mainPresenter.prefs.showSignUp() && mainPresenter.prefs.isSignUpLater()) {
                mainPresenter.view.setBottomBarState(true, false);
            } else if (!missLoginCheck) {
                mainPresenter.view.clearTourSelection();
            } else if (postIdValue > 0) {
                if (showDisclaimer) {
                    mainPresenter.view.openTourById(postIdValue);
                } else {
                    mainPresenter.view.showRedeemedTour(postIdValue);
                }
            }
        }

        // Kept across calls so repeated hideProgress runs reuse one adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        }

        // A zero update time or a pending auto-restore counts as content not ready; the banner
        // with retry and error text appears only if an earlier sync failed. Otherwise the
        // presenter's dismissal step runs.
        if (App.getAppContent().getUpdateTime() == 0 || prefs.needAutoRestore()) {
            if (SyncManager.hadFailure) {
                contentAppContentUpdate.setVisibility(View.VISIBLE);
                retryUpdateContent.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
            }
        } else {
            ((TourRedeemPresenter) presenter).onDialogDismissed();
        }

        // A reminder is scheduled only for a signed-in user with no tour purchased.
        if (Prefs.getPrefs().getUser() != null && !Prefs.getPrefs().getPurchases().isAnyTourPurchased()) {
            AppUtils.scheduleReminder(App.alarmManager);
        }

        // Auto-restore is one-shot: the flag is cleared before startRestore, and this path skips
        // the run-tour-after-start handling below.
        if (prefs.needAutoRestore()) {
            prefs.setNeedAutoRestore(false);
            startRestore();
        } else {
            if (mainPresenter.isViewAttached()) {
                int runTourAfterStart = mainPresenter.prefs.getRunTourAfterStart();
                // The lookup runs even when the id is 0; its result is only read inside the
                // positive-id branch.
                DownloadableObject object = ((DownloadableDao) mainPresenter.downloadStore).getDownloadableObject(runTourAfterStart);
                if (runTourAfterStart > 0) {
                    // Cleared at once so the pending tour is handled a single time.
                    mainPresenter.prefs.setRunTourAfterStart(0);
                    // Disclaimer not yet shown: a guest goes to welcome, a tour whose download
                    // state is COMPLETED and whose map dataset is downloaded goes to the
                    // disclaimer, anything else falls through to the tour menu. Disclaimer already
                    // shown: only guests are redirected, everyone else reaches the tour menu.
                    if (!mainPresenter.prefs.isTourDisclaimerShown(runTourAfterStart)) {
                        TourButton tour = App.getAppContent().getTour(runTourAfterStart);
                        if (mainPresenter.prefs.isUserInGuestMode()) {
                            mainPresenter.view.setBottomBarState(true, false);
                            return;
                        }
                        if (object != null && object.getState().equals(DownloadableObject.State.COMPLETED)
                                && mainPresenter.prefs.isMapDownloadCompleted(tour.getDataset_id_tour())) {
                            mainPresenter.view.openTourById(runTourAfterStart);
                            return;
                        }
                    } else if (mainPresenter.prefs.isUserInGuestMode()) {
                        mainPresenter.view.setBottomBarState(true, false);
                        return;
                    }
                    mainPresenter.view.showRedeemedTour(runTourAfterStart);
                }
            }
        }
    }

    @Override
    public Object createPresenter() {
        // Missing extras give post 0 and every flag false; startMain never sets the from-splash
        // extra.
        postId = getIntent().getIntExtra("com.evvitra.guide.activity.main.extra.post.id", DEFAULT_POST_ID);
        missLoginCheck = getIntent().getBooleanExtra("com.evvitra.guide.activity.main.extra.miss.login.check", false);
        showDisclaimer = getIntent().getBooleanExtra("com.evvitra.guide.activity.main.extra.disclaimer.activity", false);
        fromSplash = getIntent().getBooleanExtra("com.evvitra.guide.activity.main.extra.from.splash", false);

        return new TourRedeemPresenter(dataSource, prefs,
                new PurchasePresenter(apiService, prefs), billingManager);
    }

    @Override
    public String getScreenName() {
        return "Unknown";
    }

    @Override
    public void restorePurchases() {
        startRestore();
    }

    @Override
    public void openSignIn() {
        showSignIn();
    }

    @Override
    public void openAccount() {
        showAccount();
    }

    @Override
    public void setLoginPromptVisible(boolean visible) {
        errorText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Drives only the retry button's visibility here.
        retryUpdateContent.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTourLoadingVisible(boolean visible) {
        contentAppContentUpdate.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reloadContent() {
        ((TourRedeemPresenter) presenter).loadBillingPrices();
    }

    @Override
    public boolean shouldShowBack() {
        return super.shouldShowBack();
    }

    @Override
    public void showDialogFragment(DialogFragment fragment, String tag) {
        fragment.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void showRedeemedTour(int id) {
        TourMenuActivity.start(this, id, false);
    }

    @Override
    public void clearTourSelection() {
        super.clearTourSelection();
    }

    @Override
    public void openTourById(int id) {
        Intent intent = new Intent(this, DisclaimerActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", id);
        // The disclaimer is started for a result under request code 122; onActivityResult below
        // acts only on code 111.
        startActivityForResult(intent, 122);
    }

    @Override
    public void onListLoaded(List list) {
        super.onListLoaded(list);
        // The prices themselves reach the tabs through the presenter's PriceUpdateListener.
        hideLoadingView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing to do once My Stuff is selected; otherwise a RESULT_OK for request 111 switches
        // to it.
        if (bottomNav.getSelectedItemId() == R.id.menu_my_stuff) {
            return;
        }

        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                bottomNav.setSelectedItemId(R.id.menu_my_stuff);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only while page 4 is showing, to the fragment
        // currentFragment finds.
        if (viewPager.getCurrentItem() == 4) {
            currentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first resets the shared location-permission flags on BaseActivity; from any tab but
        // Tours it returns to Tours, and only from Tours does it leave.
        BaseActivity.locationPermissionGranted = false;
        BaseActivity.locationRequested = false;

        if (bottomNav.getSelectedItemId() != R.id.menu_tours) {
            bottomNav.setSelectedItemId(R.id.menu_tours);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmptyState() {
    }

    public void setInstructionVisible (boolean visible) {
        rlInstruction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBottomBarState(boolean disableGuest, boolean showCancel) {
        // Exit to the welcome flow: opens it in a cleared task and finishes this activity, which
        // is why hideProgress returns right after calling this.
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("com.evvitra.guide.activity.Welcome.extra.disable.guest", disableGuest);
        intent.putExtra("com.evvitra.guide.activity.welcome.extra.show.cancel", showCancel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideRedeemDialog() {
        // The navigation listener is attached after the optional switch to My Stuff for logged-in
        // users.
        if (Prefs.getPrefs().isLogged()) {
            bottomNav.setSelectedItemId(R.id.menu_my_stuff);
        }
        bottomNav.setOnItemSelectedListener(new MainNavigationListener(this));
    }

    @Override
    public void startTourDownload(int tourId) {
        super.startTourDownload(tourId);
    }

    @Override
    public void showBundles(BundleData bundleItem) {
        super.showBundles(bundleItem);
    }

    @Override
    public void openTour(TourData tour) {
        super.openTour(tour);
    }

    @Override
    public void openSignUp() {
        showSignUp();
    }

    public final void scrollCurrentTabToTop() {
        // Acts only when the recorded tab is the page showing; each page type scrolls its own
        // container.
        if (selectedTab != viewPager.getCurrentItem()) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        // scroll the current tab to the top
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            switch (currentItem) {
                case 0:
                    HomeFragment homeFragment = (HomeFragment) currentFragment;
                    NestedScrollView scrollView = homeFragment.scrollView;
                    // Scrolls by the negative of the current offsets, e.g. from (0, 800) by (0,
                    // -800) over 250 ms, ending at the top-left.
                    scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), 250);
                    break;
                case 3:
                    OtherIslandsFragment otherIslandsFragment = (OtherIslandsFragment) currentFragment;
                    // The list goes back to position 0 with no offset from the top.
                    otherIslandsFragment.listView.smoothScrollToPositionFromTop(0, 0);
                    break;
                case 4:
                    SupportFragment supportFragment = (SupportFragment) currentFragment;
                    // The scroll view comes from the fragment's cached view lookup.
                    NestedScrollView nestedScrollView = (NestedScrollView) supportFragment.findViewCached(R.id.nestedScrollView);
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                default:
                    break;
            }
        }
    }

    public final Fragment currentFragment() {
        // Uses the tag form FragmentPagerAdapter gives its pages, the fixed prefix plus the
        // current index; yields null if that page has not been created yet.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:2131363003:" + viewPager.getCurrentItem());
    }

    @Override
    public void refreshTourList() {
        // The adapter is attached here; an offscreen limit of 3 keeps up to three pages on each
        // side of the current one alive.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        if (Prefs.getPrefs().isLogged()) {
            // Logged-in users land on page 2 and, unless the launch came from a bm or marketer
            // link, get scheduled purchases linked.
            viewPager.setCurrentItem(2, true);

            if (!((TourRedeemPresenter)presenter).isBmOrMarketerLink()) {
                TourRedeemPresenter mainPresenter = (TourRedeemPresenter) presenter;
                mainPresenter.redeemRepository.linkScheduledPurchases(mainPresenter);
            }
        }
        // A pending branch tour link is checked on every refresh, logged in or not.
        if (((TourRedeemPresenter)presenter).isTourLinkPending()) {
            ((TourRedeemPresenter)presenter).checkBranchTourLink();
        }
    }

    public void hideDeleteAndDone() {
        ivDelete.setVisibility(View.GONE);
        tvDone.setVisibility(View.GONE);
    }

    /**
     * True shows the delete icon and hides Done, false the reverse; the binding's delete tap
     * passes false and the done tap true, so the two controls alternate.
     */
    public void setDeleteMode(boolean doneMode) {
        ivDelete.setVisibility(doneMode ? View.VISIBLE : View.GONE);
        tvDone.setVisibility(doneMode ? View.GONE : View.VISIBLE);
    }

    public void toggleSearchView(boolean visibility) {
        // The search bar replaces the title only on page 1; elsewhere even a true argument leaves
        // the title showing.
        if (visibility && viewPager.getCurrentItem() == 1) {
            llSearchView.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.GONE);
        } else {
            llSearchView.setVisibility(View.GONE);
            llTitle.setVisibility(View.VISIBLE);
        }
    }
}
