/*
 * Handles the result of Branch session start-up for the splash screen. When a Branch link was
 * clicked, it stores the link's track id and link type in the presenter's prefs. It also switches
 * the view's language if the link carries a language code that differs from the current one. JSON
 * and Branch errors are only reported or logged. Afterwards, the presenter's changeLanguage runs
 * unless the view's language was just set.
 */
package app.onboarding.ui;

import android.util.Log;

import com.evvitra.guide.ui.onboarding.views.SplashActivity;

import app.login.LanguagePresenter;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class BranchLinkCallback implements Branch.BranchReferralInitListener {
    public final SplashActivity activity;

    @Override
    public final void onInitFinished(JSONObject referringParams, BranchError error) {
        LanguagePresenter presenter = (LanguagePresenter) this.activity.presenter;
        // Nothing happens while the presenter's view is detached, so no prefs or language are
        // touched in that case.
        if (presenter.isViewAttached()) {
            String languageCode = null;
            boolean languageChanged = false;
            if (error == null) {
                String tag = "BRANCH SDK";
                String params = referringParams.toString();
                Log.i(tag, params);

                try {
                    // getBoolean throws JSONException when +clicked_branch_link is missing, which
                    // skips both blocks and goes to the catch.
                    boolean matches = referringParams.getBoolean("+clicked_branch_link");
                    if (matches && referringParams.has("trackId")) {
                        // The linkType key is checked on the Branch instance's latest referring
                        // params, while its value is read from referringParams below.
                        matches = Branch.getInstance().getLatestReferringParams().has("linkType");
                        if (matches) {
                            String value = referringParams.getString("trackId");
                            presenter.prefs.setBranchTrackID(value);
                            value = referringParams.getString("linkType");
                            presenter.prefs.setBranchLinkType(value);
                            presenter.prefs.setRedeemClicked(false);
                        }
                    }

                    boolean clickedLink = referringParams.getBoolean("+clicked_branch_link");
                    if (clickedLink && referringParams.has("lang_code")) {
                        languageCode = referringParams.getString("lang_code");
                        String currentLanguage = presenter.view.getLanguage();
                        boolean sameLanguage = languageCode.equalsIgnoreCase(currentLanguage);
                        if (!sameLanguage) {
                            languageChanged = true;
                            presenter.view.setLanguage(languageCode);
                        }
                    }
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                String tag = "BRANCH ERROR";
                String message = error.getMessage();
                Log.i(tag, message);
            }

            // languageCode stays null after an error, with no click, or with no lang_code, and
            // changeLanguage then receives null. When the view's language was just set, this call
            // is skipped.
            if (!languageChanged) {
                presenter.changeLanguage(languageCode);
            }

        }
    }

    public BranchLinkCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
