/*
 * Maps each tappable entry of the support screen to an action through a fixed index that
 * SupportFragment.setupClickListeners assigns. Indexes 0 to 10 open screens (credits web view, our
 * story, follow us, need to know, account setting, partner), show dialogs (redeem code, customer
 * support, rating) or send feedback or share. The owner is stored as a plain Object and cast to
 * SupportFragment on each click, so it must be one.
 */
package app.support.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvitra.guide.activity.NeedToKnowActivity;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tourguide.accountsetting.views.AccountSettingActivity;
import com.evvitra.guide.ui.tourguide.followus.views.FollowUsActivity;
import com.evvitra.guide.ui.tourguide.ourstory.views.OurStoryActivity;
import com.evvitra.guide.ui.tourguide.partner.PartnerActivity;
import com.evvitra.guide.ui.webview.views.WebViewActivity;
import com.evvitra.guide.util.FeedbackUtils;

import app.util.AppUtils;

// Handles the clicks of the support screen's entries, chosen by index.
public final class SupportClickListener implements View.OnClickListener {

    public final int index;
    /**
     * Must be a SupportFragment; every branch casts it, and a different type throws
     * ClassCastException on the click.
     */
    public final Object owner;

    public SupportClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        // Example: the row rlCredits is given index 0, so its tap opens a web view titled with
        // credits_title that shows the credits content from App.getContent().
        switch (index) {

            case 0: {
                Context context = ((SupportFragment) owner).getContext();
                String title0 = ((SupportFragment) owner).getString(R.string.credits_title);
                WebViewActivity.launch(context, null, title0, App.getContent().getCredits(), true);
                break;
            }

            // false opens the dialog without the invalid-code state, which is kept for the retry
            // after a rejected code.
            case 1:
                ((SupportFragment) owner).showRedeemDialog(false);
                break;

            case 2: {
                Context context = ((SupportFragment) owner).requireContext();
                context.startActivity(new Intent(context, OurStoryActivity.class));
                break;
            }

            case 3:
                ((SupportFragment) owner).showCustomerSupport();
                break;

            case 4: {
                Context context = ((SupportFragment) owner).requireContext();
                context.startActivity(new Intent(context, FollowUsActivity.class));
                break;
            }

            case 5:
                NeedToKnowActivity.start(((SupportFragment) owner).getContext());
                break;

            case 6: {
                Context context = ((SupportFragment) owner).requireContext();
                context.startActivity(new Intent(context, AccountSettingActivity.class));
                break;
            }

            // The string is passed as it stands to the host activity's rating dialog.
            case 7:
                ((SupportFragment) owner).getHostActivity().showRateDialog("rate_from_menu");
                break;

            case 8:
                FeedbackUtils.sendFeedback(((SupportFragment) owner).getContext());
                break;

            case 9:
                AppUtils.share(((SupportFragment) owner).getHostActivity(), null, false);
                break;

            case 10: {
                Context context = ((SupportFragment) owner).getContext();
                context.startActivity(new Intent(context, PartnerActivity.class));
                break;
            }

            // Any index outside 0 to 10 throws a NullPointerException, because throwing null does
            // so.
            default:
                throw null;
        }
    }
}
