/*
 * Dialog button that opens the system app-details settings page for this app's package.
 */
package app.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity2 activity;

	public OpenSettingsClickListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity activity = this.activity;
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		// These are FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_NO_HISTORY and
		// FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, so settings open in their own task and are kept out
		// of history and recents.
		intent.addFlags(268435456);
		intent.addFlags(1073741824);
		intent.addFlags(8388608);
		activity.startActivity(intent);
	}
}
