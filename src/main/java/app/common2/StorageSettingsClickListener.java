/*
 * Dialog button handler that opens the internal storage settings screen and does nothing when no
 * activity on the device handles that intent.
 */
package app.common2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class StorageSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public StorageSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
        // Resolving first keeps the click silent on devices without this screen, where
        // startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
