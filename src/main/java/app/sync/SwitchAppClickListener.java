/*
 * Click handler for the start-point dialog built in LocationCallback. It dismisses the service's
 * navigationDialog, then starts the launch intent for the app package through the application
 * instance. navigationDialog must still be set when the click arrives.
 */
package app.sync;

import android.content.Intent;
import android.view.View;

import com.evvitra.guide.app.App;
import com.evvitra.guide.service.LocationAwareService;

public final class SwitchAppClickListener implements View.OnClickListener {
    public final LocationAwareService service;

    public SwitchAppClickListener(LocationAwareService locationAwareService) {
        this.service = locationAwareService;
    }

    @Override
    public final void onClick(View view) {
        LocationAwareService locationAwareService = this.service;
        locationAwareService.navigationDialog.dismiss();
        Intent launchIntentForPackage = locationAwareService.getPackageManager().getLaunchIntentForPackage("com.evvitra.guide.maui");
        App.instance.startActivity(launchIntentForPackage);
    }
}
