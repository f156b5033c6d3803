/*
 * Reacts to a change in the unit radio group by restyling the unit labels through the owning
 * activity and then storing the chosen unit as an integer in the shared Prefs singleton.
 */
package app.accountsetting.view;

import android.widget.RadioGroup;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tourguide.accountsetting.views.AccountSettingActivity;

import app.accountsetting.presenter.AccountSettingPresenter;

import java.util.Objects;

public final class UnitSwitchListener implements RadioGroup.OnCheckedChangeListener {

    public final AccountSettingActivity activity;

    public UnitSwitchListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup rg, int i) {

        // Passes true only when the checked id is the miles button; any other id, including -1
        // when the group is cleared, counts as the other unit.
        activity.updateUnitTypeface(i == R.id.rbMiles);
        AccountSettingPresenter presenter = (AccountSettingPresenter) activity.presenter;
        boolean milesSelected = i == R.id.rbMiles;
        // Throws a NullPointerException if the activity has no presenter yet, so nothing is saved
        // in that case.
        Objects.requireNonNull(presenter);
        // The setting goes to the Prefs singleton, not to the presenter's own prefs field.
        Prefs prefs = Prefs.getPrefs();
        // 2 when miles are chosen, 1 otherwise
        prefs.setUnitSwitch(milesSelected ? 2 : 1);
    }
}
