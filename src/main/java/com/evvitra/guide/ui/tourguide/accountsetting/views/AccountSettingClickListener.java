/*
 * One click listener class serves five controls of the account settings screen, and the index
 * given at construction picks the action. Index 0 signs in or out depending on Prefs, 1 restores
 * purchases, 2 opens the app's system settings, 3 opens the terms page in a web view, and 4 shows
 * the language dialog. Every case casts target to AccountSettingActivity, so it must be one.
 */
package com.evvitra.guide.ui.tourguide.accountsetting.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.ui.changelanguage.views.ChangeLanguageDialog;
import com.evvitra.guide.ui.webview.views.WebViewActivity;
import com.evvitra.guide.util.FeedbackUtils;

import app.tour.base.BaseActivity;
import app.accountsetting.presenter.AccountSettingPresenter;
import app.accountsetting.view.LanguageView;
import app.base.BasePresenter;
import app.base.BaseActivity2;

public final class AccountSettingClickListener
implements View.OnClickListener
{
    /**
     * 0 to 4, as assigned in AccountSettingActivity.onDialogShown.
     */
    public final int index;
    public final Object target;

    @Override
    public void onClick(View view)
    {
        switch (index)
        {
            default:
                throw null;
            case 4:
                AccountSettingActivity accountSettingActivity = (AccountSettingActivity) target;
                int languageDefault = AccountSettingActivity.DEFAULT_VALUE;
                // A click while the screen closes does nothing: break leaves the switch and the method ends.
                if (accountSettingActivity.isClosing()) break;

                // The dialog is handed to the activity through the presenter's view instead of
                // being shown here, and only while that view is attached; otherwise the click does
                // nothing.
                BasePresenter presenter = (AccountSettingPresenter) accountSettingActivity.presenter;
                if (presenter.isViewAttached())
                {
                    int dialogDefault = ChangeLanguageDialog.DEFAULT_VALUE;

                    Bundle bundle = new Bundle();

                    ChangeLanguageDialog changeLanguageDialog = new ChangeLanguageDialog();
                    changeLanguageDialog.setArguments(bundle);

                    LanguageView languageView = (LanguageView) presenter.view;
                    String string2 = ChangeLanguageDialog.class.getSimpleName();
                    languageView.onLanguageSelected(changeLanguageDialog, string2);
                }
                return;

            case 3:
                Activity activity = (AccountSettingActivity) target;
                String string = activity.getString(R.string.privacy_policy_terms);

                // App.getContent must return loaded content at click time, or getTerms throws.
                AppContent appContent = App.getContent();
                WebViewActivity.launch(activity, null, string, appContent.getTerms(), false);
                return;

            case 2:
                FeedbackUtils.openAppSettings((AccountSettingActivity) target);
                return;

            case 1:
                BaseActivity baseActivity = (AccountSettingActivity) target;
                int restoreDefault = AccountSettingActivity.DEFAULT_VALUE;
                baseActivity.restorePurchases();
                return;

            // Chosen at click time from Prefs, so the same button signs out when logged in and
            // signs in otherwise; onResume relabels it to match.
            case 0:
                BaseActivity2 prefsActivity = (AccountSettingActivity) target;
                int signInDefault = AccountSettingActivity.DEFAULT_VALUE;

                Prefs prefs = prefsActivity.prefs;
                if (prefs.isLogged())
                {
                    ((AccountSettingActivity) target).signOut();
                }
                else
                {
                    ((AccountSettingActivity) target).signIn();
                }
                return;
        }
    }

    public AccountSettingClickListener(int index, Object object)
    {
        this.index = index;
        this.target = object;
    }

}
