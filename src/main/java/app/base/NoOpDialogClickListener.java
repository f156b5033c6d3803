package app.base;

import android.content.DialogInterface;
import android.location.Location;

/**
 * Shared dialog listener for buttons that need no action.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only reads the shared location; the click needs no other action.
		Location location = BaseActivity2.lastLocation;
	}
}
