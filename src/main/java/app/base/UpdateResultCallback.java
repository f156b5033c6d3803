/*
 * Retrofit callback that decides, when the server's update response arrives, whether to prompt the
 * user to update. If the server reports a version above the installed version code, it shows
 * UpdateAppDialog. Otherwise, if the store's AppUpdateInfo offers a higher version that has not
 * been offered before, it starts the update flow and records that version in prefs. Nothing
 * happens when isActive3 is false, the response failed or had no body, or the installed version
 * code is null.
 */
package app.base;

import android.content.IntentSender;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import app.common2.AppConstants;
import app.ui.dialog.UpdateAppDialog;
import com.evvitra.guide.model.UpdateAppResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback para el resultado de la actualización de la aplicación desde el servidor.
 */
public class UpdateResultCallback implements Callback<UpdateAppResponse> {
    public final BaseActivity2 activity;
    /**
     * Holds the AppUpdateInfo; it is read for availableVersionCode and passed as is to the update
     * flow.
     */
    public final AppUpdateInfo appUpdateManager;

    public UpdateResultCallback(BaseActivity2 activity, AppUpdateInfo appUpdateManager) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public void onResponse(Call<UpdateAppResponse> call, Response<UpdateAppResponse> response) {
        // The response can arrive after the screen is gone, so all UI work is skipped once
        // isActive3 is false.
        if (activity.isActive3()) {
            if (response.isSuccessful() && response.body() != null) {
                // Si el servidor indica una versión más nueva se muestra el diálogo de actualización.
                if (activity.getVersionCode() != null && activity.getVersionCode() < response.body().getVersion()) {
                    String tag = UpdateAppDialog.class.getName();
                    FragmentManager manager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // The tag lookup keeps a second dialog from stacking when another response
                    // arrives while one is already shown.
                    if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                        new UpdateAppDialog().show(transaction, tag);
                    }
                } else {
                    // Si la tienda ofrece una versión más nueva se inicia el flujo de actualización.
                    if (activity.getVersionCode() != null && activity.getVersionCode() < appUpdateManager.availableVersionCode()) {
                        // Comprobación para evitar mostrar repetido el mensaje de actualizar.
                        boolean shouldNotShowReviewMessage = false;

                        // Example: with stored codes [41, 42], a store offer of 42 sets the flag
                        // and skips the flow. An offer of 43 starts the flow and adds 43, so the
                        // next response offering 43 is skipped.
                        for (int i = 0; i < activity.prefs.getVersionCodes().size(); i++) {
                            if (activity.prefs.getVersionCodes().get(i) == appUpdateManager.availableVersionCode()) {
                                shouldNotShowReviewMessage = true;
                                break;
                            }
                        }

                        if (!shouldNotShowReviewMessage) {
                            try {
                                activity.reviewManager.startUpdateFlowForResult(appUpdateManager, 0, activity, AppConstants.UPDATE_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            // Recorded even when startUpdateFlowForResult threw, so the same store
                            // version is not offered a second time.
                            activity.prefs.addVersionCode(appUpdateManager.availableVersionCode());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<UpdateAppResponse> call, Throwable t) {
    }
}
