/*
 * Uploads the Firebase Cloud Messaging token kept in preferences to the server through the API
 * service. Retrofit's enqueue sends the call asynchronously. The success and failure callbacks
 * receive the result, and neither one passes it on or changes any state.
 */
package app.common2;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.net.request.SendToken;
import com.evvitra.guide.net.responses.FcmToken;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FcmTokenSender {

    public void uploadToken(ApiService apiService) {
        apiService.sendFcmToken(new SendToken(Prefs.getPrefs().getFcmToken())).enqueue(new Callback<FcmToken>() {
            @Override
            public void onResponse(Call<FcmToken> call, Response<FcmToken> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<FcmToken> call, Throwable t) {
            }
        });
    }
}
