package app.feature.survey.presenter;

import android.os.Handler;
import android.os.Looper;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.data.request.AppSurveyAnswer;
import com.evvitra.guide.data.request.AppSurveyQuestion;
import com.evvitra.guide.data.response.AppSurveyResponse;
import com.evvitra.guide.data.response.CommonRetroFitResponse;
import com.evvitra.guide.model.AppSurvey.EventDetails;

import app.analytics.EventPostTask;
import app.base.BasePresenter;
import app.feature.survey.listeners.SurveyView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Survey presenter. Its static part asks the server for the survey set for an app event and sends
 * the answers given to it.
 */
public class SurveyPresenter extends BasePresenter<SurveyView> {

    private static ApiService apiService() {
        return RemoteServiceHelper.createService(ApiService.class, RemoteServiceHelper.getRetrofitInstance(App.instance));
    }

    /**
     * Asks until the event's survey has been shown: a survey found is kept in Prefs and, after its
     * delay, its EventDetails is posted on the EventBus for the main screen to show.
     */
    public static void requestSurvey(final String event) {
        EventDetails stored = Prefs.getPrefs().getEventDetail(event);
        if (stored != null && stored.isSurveyShownToUser()) return;
        apiService().getAppSurvey(new AppSurveyQuestion(event)).enqueue(new Callback<AppSurveyResponse>() {
            @Override
            public void onResponse(Call<AppSurveyResponse> call, Response<AppSurveyResponse> response) {
                AppSurveyResponse survey = response.body();
                if (survey == null || !Boolean.TRUE.equals(survey.getSuccess())) return;
                EventDetails eventDetails = new EventDetails();
                eventDetails.setEventName(event);
                eventDetails.setSurveyId(survey.getSurveyId());
                eventDetails.setConsentQuestion(survey.getConsentQuestion());
                eventDetails.setSurvey(survey.getSurvey());
                eventDetails.setDelay(survey.getDelay());
                eventDetails.setSurveyQuestionFetched(true);
                // A delay reads e.g. {"type": "minutes", "value": "30"}.
                if (Boolean.TRUE.equals(survey.getIsDelay())) {
                    eventDetails.setDelayInMillis(TimeUnit.valueOf(survey.getDelay().getType().toUpperCase(Locale.US))
                            .toMillis(Long.parseLong(survey.getDelay().getValue())));
                }
                Prefs.getPrefs().updateEventDetail(eventDetails);
                new Handler(Looper.getMainLooper()).postDelayed(new EventPostTask(eventDetails), eventDetails.getDelayInMillis());
            }

            @Override
            public void onFailure(Call<AppSurveyResponse> call, Throwable t) {
            }
        });
    }

    /** Sends the survey's answers; once the server has them, the event is kept as sent. */
    public static void sendAnswer(final EventDetails eventDetails) {
        apiService().sendAppSurvey(new AppSurveyAnswer(eventDetails)).enqueue(new Callback<CommonRetroFitResponse>() {
            @Override
            public void onResponse(Call<CommonRetroFitResponse> call, Response<CommonRetroFitResponse> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    eventDetails.setSurveySentToServer(true);
                    Prefs.getPrefs().updateEventDetail(eventDetails);
                }
            }

            @Override
            public void onFailure(Call<CommonRetroFitResponse> call, Throwable t) {
            }
        });
    }
}
