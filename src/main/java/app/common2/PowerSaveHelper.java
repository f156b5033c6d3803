/*
 * Checks battery saver mode and, when the user's preference allows the power-saving popup, shows a
 * non-cancelable dialog that leads to battery settings. checkPowerSaveMode returns true when the
 * caller may go on (popup disabled or saver off) and false whenever saver mode is on, whether or
 * not a dialog was shown. The positive button uses BatterySaverClickListener; the optional
 * negative button uses CancelClickListener.
 */
package app.common2;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;

import app.common.TroubleshootingLog;
import app.ui.dialog.MessageDialog;
import app.base.BaseActivity2;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;

public class PowerSaveHelper {

    /**
     * The activity must be both a FragmentActivity and a BaseActivity2 for the casts below. A
     * theme of 0 shows no negative button, 1 labels it not now, and any other value labels it
     * understand.
     */
    public static boolean checkPowerSaveMode(Activity activity, int theme) {
        final boolean powerSaveAlertEnabled = Prefs.getPrefs().showPowerSavingPopup();
        final boolean hasProperties = powerSaveAlertEnabled;
        if (hasProperties) {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            if (powerManager.isPowerSaveMode()) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // An existing fragment with the dialog tag prevents a second dialog, so repeated
                // calls while one is open show it only once.
                if (fragmentActivity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.dialog)) == null) {
                    MessageDialog powerSaveDialog = new MessageDialog();
                    powerSaveDialog.cancelable = false;
                    powerSaveDialog.title = activity.getString(R.string.battery_enable_title);
                    powerSaveDialog.message = activity.getString(R.string.battery_enable_text);
                    powerSaveDialog.cancelOnTouchOutside = false;
                    powerSaveDialog.positiveButtonResId = R.string.setting;
                    powerSaveDialog.positiveListener = new BatterySaverClickListener(activity);
                    String logFileName = TroubleshootingLog.logFileName;
                    if (theme != 0) {
                        powerSaveDialog.negativeButtonResId = (theme == 1) ? R.string.not_now : R.string.understand;
                        // With a null callback, the negative button runs no callback of its own.
                        powerSaveDialog.negativeListener = new CancelClickListener(null);
                    }
                    powerSaveDialog.showSafely((BaseActivity2) activity);
                }
                // Returns false even when a dialog was already showing, so the caller stops in
                // both cases.
                return false;
            }
        }
        return true;
    }

    public interface PowerSaveCallback {
        void onCancel();
    }
}
