/*
 * Dialog button handler that sends the user to a battery or autostart screen picked by
 * manufacturer, falling back to the generic battery saver action and then to the main settings
 * screen; every start uses request code 6003.
 */
package app.common2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

public final class BatterySaverClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public BatterySaverClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.activity;
        // Below API 22 the click does nothing at all, not even dismissing the dialog.
        if (Build.VERSION.SDK_INT >= 22) {
            dialogInterface.dismiss();
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;
            ComponentName componentName;
            // Only these exact lowercase manufacturer strings match; any other value, including
            // other casing, takes the default battery saver action.
            switch (manufacturer) {
                case "xiaomi":
                    componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    intent.setComponent(componentName);
                    break;
                case "samsung":
                    // API above 24 gets one component and API 22 to 24 the other; since SDK is at
                    // least 22 here, the else-if always holds and the intent always gets a
                    // component.
                    if (Build.VERSION.SDK_INT > 24) {
                        componentName = new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
                        intent.setComponent(componentName);
                    } else if (Build.VERSION.SDK_INT > 21) {
                        componentName = new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity");
                        intent.setComponent(componentName);
                    }
                    break;
                default:
                    intent = new Intent("android.settings.BATTERY_SAVER_SETTINGS");
                    break;
            }
            // If the chosen component or action has no handler, ActivityNotFoundException is
            // caught and the general settings screen opens instead.
            try {
                activity.startActivityForResult(intent, 6003);
            } catch (ActivityNotFoundException unused) {
                activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 6003);
            }
        }
    }
}
