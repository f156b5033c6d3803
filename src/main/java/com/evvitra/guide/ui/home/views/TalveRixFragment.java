/*
 * Shows the user's tours in a swipe-to-refresh list, and a TalveRixPresenter drives that list
 * through the TalveRixView callbacks. onAttach builds the repository and host listener, and
 * createPresenter hands both to the presenter. onResume refreshes the greeting, asks the presenter
 * to refresh and register its download listeners, and subscribes to the event bus; onPause removes
 * those listeners and unsubscribes. The presenter pushes tours through setTours, which creates the
 * adapter once, and per-download progress through setTourProgress. Connection events and menu
 * visibility together decide which connection flashbar the host activity shows, while the
 * instruction banner and delete mode live on the host MainActivity.
 */
package com.evvitra.guide.ui.home.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.ConnectionStatus;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.service.DownloadService;
import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.util.FeedbackUtils;

import app.ui.adapter.ItemAdapter;
import app.analytics.EventBus;
import app.analytics.event.ConnectionStatusHolder;
import app.analytics.event.DownloadableHolder;
import app.data.Persistable;
import app.data.dao.DownloadableDao;
import core.common.app.dialog.ConfirmationDialog;
import app.ui.dialog.RedeemCodeDialog;
import app.common2.DatabaseHelper;
import app.common2.DownloadManager2;
import app.common2.OfflineDownloadTracker;
import app.base.AppFragment;
import app.tour.base.BaseActivity;
import app.base.BasePresenter;
import app.base.FlashbarCancelListener;
import app.base.FlashbarOkListener;
import app.presenter.tours.TalveRixPresenter;
import app.view.tours.DeleteTourDialogListener;
import app.view.tours.TalveRixView;
import app.view.tours.RedeemCodeListener;
import app.view.tours.SwipeRefreshListener;
import app.view.tours.TourMenuClickListener;
import app.view.tours.ToursAdapterListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;

/**
 * Fragment that lists the user's tours. It shows download progress, the bundle promo and
 * connection flashbars, and it implements TalveRixView so the presenter can drive it.
 */
public class TalveRixFragment extends AppFragment implements TalveRixView {
    /**
     * Passed to FeedbackUtils.showFlashbar in place of the button text resource once a connection
     * flashbar of that kind has already been shown.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created fresh in each onAttach and handed to the presenter by createPresenter.
     */
    public Persistable repository;
    /**
     * Set to the host when it implements Listener, otherwise left null; createPresenter passes it
     * to the presenter.
     */
    public Listener listener;
    /**
     * Holds the last value given to setMenuVisibility; handleConnectionStatus only shows new
     * flashbars while it is true.
     */
    public boolean menuVisible;

    @BindView(R.id.recycler_my_tours)
    public RecyclerView recyclerViewTalveRix;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.buttonDownloadAllTalveRix)
    public Button buttonDownloadAllTalveRix;
    @BindView(R.id.buttonSignIn)
    public TextView buttonSignIn;
    @BindView(R.id.swipeContainer)
    public SwipeRefreshLayout swipeContainer;
    @BindView(R.id.rlBundlePromo)
    public RelativeLayout rlBundlePromo;
    @BindView(R.id.ivBundle)
    public ImageView ivBundle;
    @BindView(R.id.tvBundleTitle)
    public TextView tvBundleTitle;
    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;



    /**
     * Null until the first setTours call; isBusy reports true while it is null.
     */
    public TalveRixAdapter adapter;

    /**
     * Listens to tap for show actions for specific tour
     */
    public final ItemAdapter.OnItemClickListener<DownloadableObject> downloadListener =
        new TourMenuClickListener(this);



    /**
     * Passes the fields as they stand at call time, so repository and listener are still null if
     * this runs before onAttach.
     */
    @Override
    public Object createPresenter() {
        return new TalveRixPresenter(repository, prefs, listener, apiService);
    }

    /**
     * refresh tour by new updated
     */
    @Override
    public void refreshTours() {
        // Rebinds every row from the adapter's current items without replacing the list; setTours
        // is what swaps in new data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tours, container, false);
        // Fills the @BindView fields from the inflated layout; every later method that touches
        // those views relies on this having run.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Opens a new DAO over the app-wide database helper on every attach.
        repository = new DownloadableDao(new DatabaseHelper(App.instance));

        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    /**
     * Goes back through the presenter's view to hideLoading, which schedules a refresh and wires
     * up the list and the swipe container.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((TalveRixPresenter) presenter).view.hideLoading();

    }

    /**
     * Sets up the list: asks the presenter to schedule a refresh, then installs a vertical layout
     * manager, the adapter and the swipe listener. The adapter may still be null here; setTours
     * attaches it when it first builds one.
     */
    @Override
    public void hideLoading() {
        ((TalveRixPresenter) presenter).scheduleRefresh();

        recyclerViewTalveRix.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewTalveRix.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(new SwipeRefreshListener(this));
        // Tints the refresh spinner with the primary color; requireActivity throws if the fragment
        // is detached.
        swipeContainer.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.primary));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume so that a sign-in or sign-out made elsewhere shows when the
        // user returns.
        String welcomeMessage = prefs.isLogged() ?
            getString(R.string.aloha_username, prefs.getUser().getFirstName()) :
            getString(R.string.button_sign_in);
        buttonSignIn.setText(welcomeMessage);
        ((TalveRixPresenter) presenter).scheduleRefresh();
        ((TalveRixPresenter) presenter).registerListeners();
        // From here until onPause the @Subscribe methods receive connection and download events.
        EventBus.registerQuietly(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration done in onResume: it removes the presenter's download and
        // progress listeners from both singleton trackers, both by object and by the
        // "TalveRixFragment" key, then leaves the event bus.
        TalveRixPresenter talveRixPresenter = (TalveRixPresenter) presenter;
        OfflineDownloadTracker tracker = OfflineDownloadTracker.getInstance();
        tracker.listeners.remove(talveRixPresenter.downloadListener);
        tracker.listenersByKey.remove("TalveRixFragment");
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        downloadManager.listeners.remove(talveRixPresenter.progressListener);
        downloadManager.listenersByKey.remove("TalveRixFragment");
        EventBus.unregisterQuietly(this);
    }

    @Override
    public boolean hasPendingBundle() {
        // True only while the host MainActivity's pager shows the page at index 2; any host that
        // is not a MainActivity throws ClassCastException.
        return ((MainActivity)requireActivity()).viewPager.getCurrentItem() == 2;
    }

    /**
     * Set Tours information
     */
    @Override
    public void setTours(ArrayList<DownloadableObject> tours, TalveRixAdapter.TourDeleteListener deleteListener) {

        // The first call builds the adapter with stable ids and wires its delete, click and menu
        // listeners. Later calls only hand the new list to updateItems, so their deleteListener
        // argument is not used.
        if (adapter == null) {

            adapter = new TalveRixAdapter(tours,getContext());
            adapter.setHasStableIds(true);
            recyclerViewTalveRix.setAdapter(adapter);

            adapter.deleteListener = deleteListener;
            adapter.clickListener = new ToursAdapterListener(this);
            adapter.listener = downloadListener;

        }else {
            adapter.updateItems(tours);
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Skips silently when the empty view has not been bound.
        if (emptyView!=null){
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRedeemEnabled(boolean enabled) {
        // Enabled runs onFragmentRefresh and disabled runs onFragmentResume; both are inherited.
        if (enabled) {
            onFragmentRefresh();
        } else {
            onFragmentResume();
        }
    }

    /**
     * displays the redeem dialog
     */
    @Override
    public void showRedeemFailed() {
        // Passing true opens the dialog in its invalid-code state; showRedeemDialog opens nothing
        // if one is already attached.
        onFragmentResume();
        showRedeemDialog(true);
    }

    @Override
    public void onRedeemSuccess() {
        ((MainActivity) getActivity()).trackBranch();
    }

    /**
     * displays the bundle
     * @param bundlePromo
     */
    @Override
    public void showBundlePromo(BundlePromo bundlePromo) {
        // A null promo leaves the promo row as it was rather than hiding it.
        if (bundlePromo != null) {
            rlBundlePromo.setVisibility(View.VISIBLE);
            // The gray placeholder fills the image until Glide finishes loading the promo image.
            Glide.with(requireActivity())
                .load(bundlePromo.getSmallPromoImage())
                .placeholder(R.color.gray14)
                .into(ivBundle);
            tvBundleTitle.setText(bundlePromo.getTitle());
            tvSubTitle.setText(bundlePromo.getSubTitle());
        }
    }

    @Override
    public void setPurchaseVisible(boolean visible) {
        // Does nothing unless the pager is on index 2.
        if (!hasPendingBundle()) return;

        MainActivity activity = ((MainActivity) requireActivity());
        activity.setDeleteMode(visible);

        if (adapter != null) {
            if (!visible) {
                adapter.deleteMode = false;
                ((MainActivity) requireActivity()).hideDeleteAndDone();
            } else {
                // When visible is true, this second call overrides the first: if
                // adapter.deleteMode is true the activity ends with delete mode false, otherwise
                // true. When visible is false, the adapter leaves delete mode and the delete and
                // done controls are hidden.
                activity.setDeleteMode(!adapter.deleteMode);
            }
        }
    }

    @Override
    public void setTourProgress(int downloadId, int progress) {
        try {
            ItemAdapter itemAdapter = adapter;
            // Finds the first item whose download id matches by a linear scan; if none matches,
            // position stays -1. Rows off screen have no holder, so only visible rows update.
            int position = -1;
            for (int index = 0; index < itemAdapter.getItemCount(); index++) {
                if (((DownloadableObject) itemAdapter.items.get(index)).getDownloadId() == downloadId) {
                    position = index;
                    break;
                }
            }
            TalveRixAdapter.ListItemViewHolder viewHolder =
                (TalveRixAdapter.ListItemViewHolder) recyclerViewTalveRix.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                viewHolder.updateProgress(progress);
            }
        }catch (ClassCastException exception){
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void showPurchaseOptions(boolean showDownloadProgress, boolean isPurchased) {
        MainActivity activity = (MainActivity) requireActivity();

        // An unpurchased state hides the instruction banner whatever showDownloadProgress says.
        if (!isPurchased){
            activity.setInstructionVisible(false);
            return;
        }

        // The downloading style uses a dark primary background with a white text and close icon;
        // the pending style uses the window background with gray text.
        if (showDownloadProgress) {
            activity.rlInstruction.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            activity.tvInstruction.setTextColor(activity.getResources().getColor(R.color.white));
            activity.ivClose.getDrawable().setTint(ContextCompat.getColor(activity,R.color.white));
            activity.tvInstruction.setText(activity.getString(R.string.downloading_instruction));
        } else {
            activity.rlInstruction.setBackgroundColor(ContextCompat.getColor(activity,R.color.windowBackgroundColor));
            activity.tvInstruction.setTextColor(activity.getResources().getColor(R.color.gray12));
            activity.ivClose.getDrawable().setTint(ContextCompat.getColor(activity,R.color.gray12));

            SpannableString spannableString = new SpannableString(
                activity.getString(R.string.download_pending_instruction));
            // Bolds the first eight characters of the pending-instruction text.
            spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                8,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            activity.tvInstruction.setText(spannableString);
        }
        // Reached only when isPurchased is true, after one of the two styles has been applied.
        activity.setInstructionVisible(true);
    }

    /**
     *  we add this to track the state of the fragment.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);

        // Stored before the connection check so that handleConnectionStatus sees the new value.
        menuVisible = isVisibleToUser;
        // Hiding the page removes both connection flashbars; showing it replays the last known
        // status from DownloadService.
        if (!isVisibleToUser) {
            BaseActivity baseActivity = (BaseActivity) getHostActivity();
            if (baseActivity != null) {
                baseActivity.hideNoConnectionFlashbar();
            }

            baseActivity = (BaseActivity) getHostActivity();
            if (baseActivity != null) {
                baseActivity.hideSlowConnectionFlashbar();
            }
        }else{
            handleConnectionStatus(DownloadService.connectionStatus);
        }
    }

    @Override
    public void setSortEnabled(boolean enabled) {
        buttonDownloadAllTalveRix.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isBusy() {
        // Reports busy until setTours has created the adapter.
        return adapter == null;
    }

    /**
     * display the redeem dialog
     * @param isFailed
     */
    public final void showRedeemDialog(boolean isFailed) {
        String TAG = RedeemCodeDialog.class.getName();
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Returns if a dialog with this tag is already attached, so repeated taps or a failed
        // redeem never open a second copy.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        RedeemCodeDialog dialog = new RedeemCodeDialog();

        Bundle args = new Bundle();
        // Tells the dialog whether to open in its invalid-code state.
        args.putBoolean("com.evvitra.guide.message.extra.invalid.code", isFailed);
        dialog.setArguments(args);

        dialog.listener = new RedeemCodeListener(this);
        dialog.show(ft, TAG);
    }

    /**
     * get the connection status
     * @param status
     */
    @Subscribe
    public void onConnectionStatusChanged(ConnectionStatusHolder status) {
        // Called by the bus only between onResume and onPause.
        handleConnectionStatus(status.status);
    }

    public final void handleConnectionStatus(ConnectionStatus status) {
        BaseActivity baseActivity;
        // Switches on the enum ordinal: 0 shows the slow-connection flashbar, 1 hides both
        // flashbars, and 2 replaces the slow one with the no-connection flashbar; any other
        // ordinal does nothing. Reordering the ConnectionStatus constants changes which branch
        // runs.
        switch (status.ordinal()) {
            case 0:
                if (menuVisible) {
                    baseActivity = (BaseActivity) getHostActivity();
                    // A flashbar the activity already holds is kept, so repeated events do not
                    // stack. The first one ever shown uses the initial text and an OK button; once
                    // the static flag is set, later ones use the continuous text with
                    // DEFAULT_VALUE as the button.
                    if (baseActivity != null && baseActivity.slowConnectionFlashbar == null) {
                        baseActivity.slowConnectionFlashbar = FeedbackUtils.showFlashbar(
                            baseActivity,
                            BaseActivity.slowConnectionShown ? R.string.alert_slow_internet_connection_continuous : R.string.alert_slow_internet_connection_initial,
                            R.color.slow_connection_snackbar,
                            BaseActivity.slowConnectionShown ? DEFAULT_VALUE : R.string.button_ok,
                            new FlashbarOkListener(baseActivity));

                        BaseActivity.slowConnectionShown = true;
                    }
                }
                break;

            case 1:
                // Runs whatever the value of menuVisible, so the flashbars clear even while the
                // page is hidden.
                baseActivity = (BaseActivity) getHostActivity();
                if (baseActivity != null) {
                    baseActivity.hideNoConnectionFlashbar();
                }

                baseActivity = (BaseActivity) getHostActivity();
                if (baseActivity != null) {
                    baseActivity.hideSlowConnectionFlashbar();
                }
                break;

            case 2:
                if (menuVisible) {
                    baseActivity = (BaseActivity) getHostActivity();
                    if (baseActivity != null && baseActivity.noConnectionFlashbar == null) {
                        // The slow-connection flashbar is hidden first so that both are never
                        // shown together.
                        baseActivity.hideSlowConnectionFlashbar();
                        baseActivity.noConnectionFlashbar = FeedbackUtils.showFlashbar(
                            baseActivity,
                            BaseActivity.noConnectionShown ? R.string.alert_no_internet_connection_continuous : R.string.alert_no_internet_connection_initial,
                            R.color.connection_error_snackbar,
                            BaseActivity.noConnectionShown ? DEFAULT_VALUE : R.string.button_ok,
                            new FlashbarCancelListener(baseActivity));

                        BaseActivity.noConnectionShown = true;
                    }
                }
                break;
        }
    }

    /**
     * reload the tours when a download is updated
     * @param downloadable
     */
    @Subscribe
    public void onUpdateDownloadsEvent(DownloadableHolder downloadable) {
        BasePresenter basePresenter = (TalveRixPresenter) presenter;
        DownloadableObject object = downloadable.downloadable;
        // A completed download hides the instruction banner, because showPurchaseOptions with
        // isPurchased false only hides it; every event then schedules a refresh.
        if (object != null && object.getState() == DownloadableObject.State.COMPLETED) {
            ((TalveRixView) basePresenter.view).showPurchaseOptions(false, false);
        }
        ((TalveRixPresenter) presenter).scheduleRefresh();
    }

    @Override
    public void confirmDelete(DownloadableObject item) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        // The title embeds the tour's title; DeleteTourDialogListener is given the item so it can
        // act on the user's answer.
        dialog.title = getString(R.string.deleteTourTitle, item.getTitle());
        dialog.message = getString(R.string.deleteTourMessage);
        dialog.positiveButton = R.string.btnYes;
        dialog.negativeButton = R.string.btnCancel;
        dialog.listener = new DeleteTourDialogListener(this, item);
        dialog.show((BaseActivity) getActivity());
    }

    /**
     * Implemented by the host activity; onAttach picks it up from the context.
     */
    public interface Listener {

        /**
         * open account settings
         */
        void openAccount();

        /**
         * restore any purchases made
         */
        void restorePurchases();

        /**
         * open Signin
         */
        void openSignIn();
    }
}
