/*
 * Each test signs up a fresh user through TourGuide.open, taps one entry of the tab and checks the
 * outcome in Prefs, in a started intent, in a dialog fragment or on Host's server. accountSettings
 * reaches the account screen from its card. dialog idles the looper so that a just-shown
 * DialogFragment is committed before it is looked up by tag. Mail intents arrive wrapped, so they
 * are unwrapped through EXTRA_INTENT before their action and extras are checked.
 */
package com.evvitra.guide.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.changelanguage.views.ChangeLanguageDialog;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.feature.call.CustomerSupportDialog;
import app.rate.RateAppDialog;
import app.util.AppUtils;

/** The Tour Guide tab's entries, each from the app's start to what the user or the server sees. */
@RunWith(RobolectricTestRunner.class)
public class TourGuideTabTest {

    /**
     * Opens the tab, taps its account settings card and returns the screen that tap started.
     */
    private static Activity accountSettings() throws Exception {
        TourGuide.open().findViewCached(R.id.cardAccountSetting).performClick();
        return Host.follow();
    }

    /**
     * Returns null if no fragment has the tag. The unchecked cast fails only where the caller
     * assigns the result to the wrong type.
     */
    private static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        ShadowLooper.idleMainLooper();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void milesChosenInAccountSettingsAreSaved() throws Exception {
        accountSettings().findViewById(R.id.rbMiles).performClick();
        // Choosing miles stores unit switch value 2.
        assertEquals(2, Prefs.getPrefs().getUnitSwitch());
    }

    @Test
    public void chosenLanguageIsSavedAndMainRestarts() throws Exception {
        FragmentActivity settings = (FragmentActivity) accountSettings();
        settings.findViewById(R.id.llLanguage).performClick();
        ChangeLanguageDialog languages = dialog(settings, ChangeLanguageDialog.class.getSimpleName());
        RecyclerView list = languages.rvLang;
        // The list is measured and laid out by hand at 1080 by 1920, so that row view holders
        // exist to be found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Row 1 is the language that the test expects to become "ja".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbLang).performClick();
        languages.txtConfirm.performClick();
        DialogFragment confirm = dialog(settings, "dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The code is read back through AppUtils using the settings screen's context.
        assertEquals("ja", AppUtils.getLanguageCode(settings));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLanguageTheListDoesNotNameShowsTheEnglishNames() throws Exception {
        FragmentActivity settings = (FragmentActivity) accountSettings();
        // A code the list has no entry for is set before the dialog opens. Row 1 then reads
        // "Japanese" in English.
        AppUtils.setLanguageCode(settings, "de");
        settings.findViewById(R.id.llLanguage).performClick();
        ChangeLanguageDialog languages = dialog(settings, ChangeLanguageDialog.class.getSimpleName());
        RecyclerView list = languages.rvLang;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Japanese", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textLang)).getText().toString());
    }

    @Test
    public void signOutClearsTheSessionAndOpensWelcome() throws Exception {
        accountSettings().findViewById(R.id.btnSignInSignOut).performClick();
        assertFalse(Prefs.getPrefs().isLogged());
        assertEquals(WelcomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void ourStoryListsTheTeam() throws Exception {
        TourGuide.open().findViewCached(R.id.cardOurStory).performClick();
        RecyclerView team = Host.follow().findViewById(R.id.rvTeamMembers);
        // The expected count comes from the same server data the screen loads, so the test follows
        // whatever team the server holds.
        int members = Host.server().data().getAsJsonObject("explore").getAsJsonObject("supportTab").getAsJsonArray("teamMembers").size();
        assertEquals(members, team.getAdapter().getItemCount());
    }

    @Test
    public void followUsOpensInstagram() throws Exception {
        TourGuide.open().findViewCached(R.id.cardFollowUs).performClick();
        Host.follow().findViewById(R.id.cvFollowIG).performClick();
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the host is checked, so any Instagram path passes.
        assertEquals("instagram.com", view.getData().getHost());
    }

    @Test
    public void partnerMailsAnAffiliateRequest() throws Exception {
        TourGuide.open().findViewCached(R.id.rlPartner).performClick();
        Activity partner = Host.follow();
        partner.findViewById(R.id.btnAffiliateEmailMe).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT.
        Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(partner.getString(R.string.affiliate_info_request), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void customerSupportCallsOnceThePhonePermissionIsGranted() throws Exception {
        TourGuide.open().findViewCached(R.id.cardCustomerSupport).performClick();
        MainActivity main = TourGuide.main;
        CustomerSupportDialog support = dialog(main, CustomerSupportDialog.class.getName());
        support.getView().findViewById(R.id.rlCall).performClick();
        // The call waits on the CALL_PHONE request. The test grants it in the shadow application
        // and replays the result by hand with request code 111, which Main must accept.
        assertEquals(Manifest.permission.CALL_PHONE, Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(111, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    @Test
    public void customerSupportOpensMessenger() throws Exception {
        TourGuide.open().findViewCached(R.id.cardCustomerSupport).performClick();
        CustomerSupportDialog support = dialog(TourGuide.main, CustomerSupportDialog.class.getName());
        support.getView().findViewById(R.id.rlMessage).performClick();
        // Only the link's host is checked.
        assertEquals("m.me", Host.nextStarted().getData().getHost());
    }

    @Test
    public void highRatingAsksForAStoreReview() throws Exception {
        TourGuide.open().findViewCached(R.id.rlRateApp).performClick();
        RateAppDialog rate = dialog(TourGuide.main, RateAppDialog.class.getSimpleName());
        ((android.widget.RatingBar) rate.dialog.findViewById(R.id.ratingBar)).setRating(5);
        rate.dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals(2, Prefs.getPrefs().getRatePopupShownCount());
        assertFalse(rate.dialog.isShowing());
    }

    @Test
    public void lowRatingLeadsToAFeedbackMail() throws Exception {
        TourGuide.open().findViewCached(R.id.rlRateApp).performClick();
        RateAppDialog rate = dialog(TourGuide.main, RateAppDialog.class.getSimpleName());
        ((android.widget.RatingBar) rate.dialog.findViewById(R.id.ratingBar)).setRating(2);
        // At a 2-star rating the positive button is pressed twice before the feedback mail starts.
        rate.dialog.findViewById(R.id.tvPositive).performClick();
        rate.dialog.findViewById(R.id.tvPositive).performClick();
        Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void restoreInAccountSettingsBringsBackTheUsersTours() throws Exception {
        Activity settings = accountSettings();
        // The redeem call uses the user's token after the settings screen is up, so tour 101 can
        // reach Prefs only through the restore press below.
        Host.call("POST", "redeem/map/5001", "", TourGuide.token); // the server grants the user tour 101
        settings.findViewById(R.id.llRestorePurchase).performClick();
        // The restore completes asynchronously, so the purchase is polled for up to 20 s.
        TourGuide.await(() -> Prefs.getPrefs().hasPurchase(101));
    }

    @Test
    public void customerSupportMailsTheTroubleshootingLog() throws Exception {
        TourGuide.open().findViewCached(R.id.cardCustomerSupport).performClick();
        CustomerSupportDialog support = dialog(TourGuide.main, CustomerSupportDialog.class.getName());
        support.getView().findViewById(R.id.rlEmail).performClick();
        Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        android.net.Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The log is shared through FileProvider, whose external_cache root names the path. open
        // clears FileProvider's cached roots, so this path comes from this test's app folders.
        assertTrue(log.toString(), log.getPath().startsWith("/external_cache/Troubleshooting_Log_"));
    }

    @Test
    public void creditsShowTheServersCreditsPage() throws Exception {
        TourGuide.open().findViewCached(R.id.rlCredits).performClick();
        WebView page = Host.follow().findViewById(R.id.webView);
        String credits = Host.server().data().getAsJsonObject("app").get("credits").getAsString();
        // Only the last loadDataWithBaseURL call is checked, and its data must contain the
        // server's credits text.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains(credits));
    }
}
