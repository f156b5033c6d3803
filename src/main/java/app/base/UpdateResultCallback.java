package app.base;

import android.content.IntentSender;

import androidx.fragment.app.FragmentManager;

import app.common2.AppConstants;
import app.dialog.ForceUpdateDialog;
import com.evvitra.guide.model.UpdateAppResponse;

/**
 * Callback para el resultado de la actualización de la aplicación desde el servidor.
 */
public class UpdateResultCallback implements F.f<UpdateAppResponse> {
    /**
     * Screen that receives the result; nothing is shown once it is finishing or destroyed.
     */
    public final BaseActivity2 activity;
    public final d.j.b.e.a.a.a appUpdateManager;

    public UpdateResultCallback(BaseActivity2 activity, d.j.b.e.a.a.a appUpdateManager) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    /**
     * Runs on a server reply. A newer server version forces the update dialog; otherwise a newer
     * store version starts the update flow once per version code.
     */
    @Override
    public void b(F.d_2<UpdateAppResponse> call, F.w_2<UpdateAppResponse> response) {
        // Skip all UI work when the activity is finishing or already destroyed.
        if (activity.isActive3()) {
            if (response.a() && response.b != null) {
                // Si el servidor indica una versión más nueva se muestra el diálogo de actualización.
                if (activity.getVersionCode() != null && activity.getVersionCode() < response.b.getVersion()) {
                    String tag = ForceUpdateDialog.class.getName();
                    FragmentManager manager = activity.Z2();
                    u.l.c.a transaction = new u.l.c.a(manager);
                    // The tag lookup keeps a second dialog from being added if one is already
                    // showing.
                    if (activity.Z2().I(tag) == null) {
                        new ForceUpdateDialog().k0(transaction, tag);
                    }
                } else {
                    // Si la tienda ofrece una versión más nueva se inicia el flujo de actualización.
                    if (activity.getVersionCode() != null && activity.getVersionCode() < appUpdateManager.a()) {
                        // Comprobación para evitar mostrar repetido el mensaje de actualizar.
                        boolean shouldNotShowReviewMessage = false;

                        // Every version code that was already offered is skipped, so the flow
                        // starts at most once per store version.
                        for (int i = 0; i < activity.prefs.getVersionCodes().size(); i++) {
                            if (activity.prefs.getVersionCodes().get(i) == appUpdateManager.a()) {
                                shouldNotShowReviewMessage = true;
                                break;
                            }
                        }

                        if (!shouldNotShowReviewMessage) {
                            try {
                                activity.updateManager.e(appUpdateManager, 0, activity, AppConstants.UPDATE_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            // The code is recorded even when launching the flow threw, so a failed
                            // launch is not retried for the same version.
                            activity.prefs.addVersionCode(appUpdateManager.a());
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed request is ignored and the current screen stays as it is.
     */
    @Override
    public void a(F.d_2<UpdateAppResponse> call, Throwable t) {
    }
}
