package app.common2;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.net.request.SendToken;
import com.evvitra.guide.net.responses.FcmToken;

public class FcmTokenSender {

    /**
     * Sends the stored FCM token; the result of the call is not acted on.
     */
    public void uploadToken(ApiService apiService) {
        apiService.sendFcmToken(new SendToken(Prefs.getPrefs().getFcmToken())).t0(new F.f<FcmToken>() {
            @Override
            public void b(F.d_2<FcmToken> call, F.w_2<FcmToken> response) {
                response.a();
            }

            @Override
            public void a(F.d_2<FcmToken> call, Throwable t) {
            }
        });
    }
}
