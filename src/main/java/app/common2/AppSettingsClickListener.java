/*
 * Dialog button handler that opens the system details page for the fixed package
 * com.evvitra.guide.maui, expecting a result under RequestCodes.appSettingsRequestCode.
 */
package app.common2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;

    public AppSettingsClickListener(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppCompatActivity appCompatActivity = this.activity;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.evvitra.guide.maui"));
        // resolveActivity returns null when nothing can handle the intent, so the click then does
        // nothing instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(appCompatActivity.getPackageManager()) != null) {
            appCompatActivity.startActivityForResult(intent, RequestCodes.appSettingsRequestCode);
        }
    }
}
