/*
 * Support tab screen: it inflates its layout, wires each card and row to a SupportClickListener by
 * index, and runs the redeem-code flow through a RedeemModel presenter. A code typed in
 * RedeemCodeDialog is sent with apiService.redeemCode and its result is handled by a
 * RedeemCallback on the same model, while the SupportView methods let that side toggle progress,
 * reopen the dialog as invalid or open the main screen. Views are looked up once and cached by id
 * until the view is destroyed. The article section is reloaded on resume and on each
 * UpdateHomeArticleEvent, with the event bus registration limited to the span between onResume and
 * onPause.
 */
package app.support.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.view.ArticleSection;

import app.base.AppFragment;
import app.analytics.EventBus;
import app.feature.call.CustomerSupportDialog;
import app.feature.redeem.callback.RedeemCallback;
import app.feature.redeem.callback.RedeemModel;
import app.view.tours.UpdateHomeArticleEvent;
import app.ui.dialog.RedeemCodeDialog;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Objects;

import androidx.fragment.app.FragmentTransaction;
import com.squareup.otto.Subscribe;

public final class SupportFragment extends AppFragment implements SupportView {

    /**
     * Map from view id (as Integer) to the View found for it; created lazily by findViewCached and
     * emptied in onDestroyView so a recreated view never gets references to the old one.
     */
    public HashMap viewCache;

    /**
     * Last customer-support dialog created here, kept so permission results can be forwarded to
     * it.
     */
    public CustomerSupportDialog customerSupportDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support, container, false);
    }

    @Override
    public Object createPresenter() {
        // Every later cast of presenter to RedeemModel relies on this being the instance created
        // here.
        return new RedeemModel(apiService, prefs);
    }

    /**
     * Runs after onCreateView, so the inflated views exist when the presenter's view wires its
     * listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((RedeemModel) presenter).view.setupClickListeners();
    }

    @Override
    public void setupClickListeners() {
        RedeemModel presenter = (RedeemModel) this.presenter;
        Objects.requireNonNull(presenter);
        // The hero image is requested only when the content has a support tab; otherwise the
        // header image is left untouched.
        if (App.getContent().getTourGuideTab().getSupportTab() != null) {
            ((SupportView) presenter.view).showHeroImage(App.getContent().getTourGuideTab().getSupportTab().getHeroImage());
        }
        // Each index picks a branch in SupportClickListener.onClick; for example cardOurStory gets
        // 2, which starts OurStoryActivity.
        findViewCached(R.id.cardOurStory).setOnClickListener(new SupportClickListener(2, this));
        findViewCached(R.id.cardCustomerSupport).setOnClickListener(new SupportClickListener(3, this));
        findViewCached(R.id.cardFollowUs).setOnClickListener(new SupportClickListener(4, this));
        findViewCached(R.id.cardTechQuestions).setOnClickListener(new SupportClickListener(5, this));
        findViewCached(R.id.cardAccountSetting).setOnClickListener(new SupportClickListener(6, this));
        findViewCached(R.id.rlRateApp).setOnClickListener(new SupportClickListener(7, this));
        findViewCached(R.id.rlFeedback).setOnClickListener(new SupportClickListener(8, this));
        findViewCached(R.id.rlShare).setOnClickListener(new SupportClickListener(9, this));
        findViewCached(R.id.rlPartner).setOnClickListener(new SupportClickListener(10, this));
        findViewCached(R.id.rlCredits).setOnClickListener(new SupportClickListener(0, this));

        findViewCached(R.id.rlredeemCode).setOnClickListener(new SupportClickListener(1, this));
    }

    void showCustomerSupport() {
        String tag = CustomerSupportDialog.class.getName();
        FragmentTransaction ft = getHostActivity().getSupportFragmentManager().beginTransaction();

        // A fragment already registered under this tag means the dialog is showing, so a second
        // tap does not stack another copy.
        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }

        customerSupportDialog = new CustomerSupportDialog();
        customerSupportDialog.show(ft, tag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until showCustomerSupport has run once; otherwise the last dialog gets the same
        // permission results this fragment received.
        if (customerSupportDialog != null) {
            customerSupportDialog.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    public final void showRedeemDialog(boolean invalidCode) {
        String tag = RedeemCodeDialog.class.getName();
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();

        if (requireActivity().getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        RedeemCodeDialog dialog = new RedeemCodeDialog();
        Bundle bundle = new Bundle();
        // showInvalidRedeemCode passes true here and the menu entry passes false.
        bundle.putBoolean("com.evvitra.guide.message.extra.invalid.code", invalidCode);
        dialog.setArguments(bundle);
        dialog.listener = new RedeemCodeDialog.RedeemCodeListener() {
            @Override
            public void onRedeemCode(String redeemCode) {
                // Shows the loading state before the request is enqueued; the call runs
                // asynchronously and its outcome goes to a RedeemCallback built on the same model.
                onFragmentRefresh();
                RedeemModel redeemModel = (RedeemModel) presenter;
                redeemModel.apiService.redeemCode(redeemCode).enqueue(new RedeemCallback(redeemModel));
            }
        };
        dialog.show(ft, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps onUpdateHomeArticle from running
        // while the fragment is paused, and the reload below picks up any article changes made
        // meanwhile.
        EventBus.registerQuietly(this);
        ((ArticleSection) findViewCached(R.id.supportArticle)).updateArticles(prefs.getSupportArticle());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterQuietly(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks the id up in the root view only when the cache has no view for it; a missing id is
     * searched again on each call, and null is returned without caching when the fragment has no
     * view yet.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Otto delivers UpdateHomeArticleEvent posts here only while the fragment is registered, that
     * is between onResume and onPause.
     */
    @Subscribe
    public final void onUpdateHomeArticle(UpdateHomeArticleEvent event) {
        ((ArticleSection) findViewCached(R.id.supportArticle)).updateArticles(prefs.getSupportArticle());
    }

    @Override
    public void setProgressVisible(boolean loading) {

        // true enters the refresh state, false returns to the resumed state, the same pair used
        // around a redeem request.
        if (loading) {
            onFragmentRefresh();
        } else {
            onFragmentResume();
        }
    }

    @Override
    public void openMainScreen() {
        ((MainActivity)getActivity()).trackBranch();
    }

    @Override
    public void showHeroImage(String image) {
        // TextUtils.isEmpty treats null and an empty string alike, so neither starts an image
        // load.
        if(!TextUtils.isEmpty(image)){
            AppUtils.loadImage(getContext(),image,(AppCompatImageView) findViewCached(R.id.ivSupportHeader),R.color.gray3);
        }
    }

    @Override
    public void showInvalidRedeemCode() {
        // Leaves the loading state first, then reopens the dialog flagged invalid; if a
        // RedeemCodeDialog is still attached, showRedeemDialog returns without showing one.
        onFragmentResume();
        showRedeemDialog(true);

    }
}
