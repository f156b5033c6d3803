/*
 * Account settings screen that greets the signed-in user or a guest, lets the user choose miles or
 * kilometers, and sends five controls to AccountSettingClickListener by index. onCreate sets the
 * layout, then calls onDialogShown on the presenter's view. That call checks the radio button
 * matching the stored unit, bolds it and attaches the listeners. onResume refreshes the greeting
 * and the sign-in/out button label from Prefs each time the screen returns. Views are looked up
 * through findCachedView, which remembers findViewById results in viewCache.
 */
package com.evvitra.guide.ui.tourguide.accountsetting.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.User;
import com.evvitra.guide.ui.changelanguage.views.ChangeLanguageDialog;

import app.base.SignOutClickListener;
import app.tour.base.BaseActivity;
import app.accountsetting.view.LanguageView;
import app.accountsetting.view.UnitSwitchListener;
import app.accountsetting.presenter.AccountSettingPresenter;

import java.util.HashMap;
import java.util.List;

public final class AccountSettingActivity extends BaseActivity implements LanguageView
{

    public static final int DEFAULT_VALUE = 0;

    /**
     * Builds the presenter over this activity's Prefs; the presenter's prefs is what onDialogShown
     * reads for the unit.
     */
    @Override
    public Object createPresenter()
    {
        Prefs prefs = this.prefs;
        return new AccountSettingPresenter(prefs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before onDialogShown runs, since it finds views by id and would
        // get null otherwise.
        setContentView(R.layout.activity_account_setting);

        ((AccountSettingPresenter)presenter).view.onDialogShown();
    }

    /**
     * A stored unit of 2 means miles; any other value selects kilometers. Example: a stored 2
     * checks rbMiles and makes it bold, while rbKilometers gets the regular font. The five
     * listeners get indexes 0 to 4, which pick their actions in AccountSettingClickListener.
     */
    @Override
    public void onDialogShown()
    {
        initToolbar();
        setTitle(R.string.account_settings);

        RadioButton radioButton;

        // if unit switch == miles
        if (((AccountSettingPresenter)presenter).prefs.getUnitSwitch() == 2)
        {
            radioButton = (RadioButton) findCachedView(R.id.rbMiles);
        }

        // check Miles radio button else check Kilometers radio button
        else
        {
            radioButton = (RadioButton) findCachedView(R.id.rbKilometers);
        }
        radioButton.setChecked(true);

        // highlight the checked unit
        updateUnitTypeface(((AccountSettingPresenter)presenter).prefs.getUnitSwitch() == 2);

        ((RadioGroup) findCachedView(R.id.rgUnits))
                .setOnCheckedChangeListener(new UnitSwitchListener(this));

        ((AppCompatButton) findCachedView(R.id.btnSignInSignOut))
                .setOnClickListener(new AccountSettingClickListener(0, this));

        ((LinearLayout) findCachedView(R.id.llRestorePurchase))
                .setOnClickListener(new AccountSettingClickListener(1, this));

        ((LinearLayout) findCachedView(R.id.llAppSetting))
                .setOnClickListener(new AccountSettingClickListener(2, this));

        ((LinearLayout) findCachedView(R.id.llPrivacy))
                .setOnClickListener(new AccountSettingClickListener(3, this));

        ((LinearLayout) findCachedView(R.id.llLanguage))
                .setOnClickListener(new AccountSettingClickListener(4, this));
    }

    /**
     * Runs on every resume, so coming back from sign-in or sign-out updates all three texts. When
     * logged in, getUser must return a user or getFirstName throws. The first name is the single
     * format argument of aloha_username.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Button button;
        String text;
        Prefs prefs = this.prefs;
        if (prefs.isLogged())
        {
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.tvUserName);
            Object[] objectArray = new Object[1];
            User user = this.prefs.getUser();
            objectArray[0] = user.getFirstName();
            appCompatTextView.setText(getString(R.string.aloha_username, objectArray));

            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(R.id.tvUserSuggest);
            text = getString(R.string.come_tour_with_us);
            appCompatTextView2.setText(text);
            button = (AppCompatButton) findCachedView(R.id.btnSignInSignOut);
            text = getString(R.string.menu_sign_out);
        }
        else
        {
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.tvUserName);
            appCompatTextView.setText(getString(R.string.guest_aloha));

            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(R.id.tvUserSuggest);
            appCompatTextView2.setText(getString(R.string.sign_in_to_start_exploring));
            button = (AppCompatButton) findCachedView(R.id.btnSignInSignOut);
            text = getString(R.string.button_sign_in);
        }
        button.setText(text);
    }

    @Override
    public void onListLoaded(List list)
    {
        super.onListLoaded(list);
    }

    /** Clears the login data and returns to the welcome screen, as the logged-out dialog does. */
    public final void signOut()
    {
        new SignOutClickListener(this).onClick(null, 0);
    }

    /** Opens the welcome screen to sign in; its cancel button comes back here. */
    public final void signIn()
    {
        showLoginPrompt();
    }

    /**
     * Created lazily by findCachedView, with boxed view ids as keys. A null lookup result is
     * stored too, but a null get counts as a miss, so that id is searched again next time.
     */
    public HashMap viewCache;

    /**
     * Reached from the language row through the presenter's view; shows the dialog under the given
     * tag on the support fragment manager.
     */
    @Override
    public void onLanguageSelected(ChangeLanguageDialog dialogFragment, String tag)
    {
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Example: the first call for rbMiles searches the hierarchy and caches the view, and later
     * calls return it from the map. Cached views would outlive a second setContentView, so the
     * layout is expected to be set once.
     */
    public View findCachedView(int id)
    {
        if (viewCache == null)
        {
            HashMap hashMap = new HashMap();
            viewCache = hashMap;
        }

        View view = (View) viewCache.get(id);
        if (view == null)
        {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Bold font for the chosen unit and regular for the other; each call loads both fonts from
     * assets again.
     */
    public final void updateUnitTypeface(boolean milesChecked)
    {
        RadioButton radioButton;

        // if unit switch == miles
        if (milesChecked)
        {
            RadioButton checkedButton = (RadioButton) findCachedView(R.id.rbMiles);

            // bold typeface for the Miles radio button
            checkedButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SF-Pro-Text-Bold.otf"));

            // regular typeface for the Kilometers radio button
            radioButton = (RadioButton) findCachedView(R.id.rbKilometers);
        }

        // if unit switch != miles
        else
        {
            RadioButton checkedButton = (RadioButton) findCachedView(R.id.rbKilometers);

            // bold typeface for the Kilometers radio button
            checkedButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SF-Pro-Text-Bold.otf"));

            // regular typeface for the Miles radio button
            radioButton = (RadioButton) findCachedView(R.id.rbMiles);
        }

        radioButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SF-Pro-Text-Regular.ttf"));
    }
}
