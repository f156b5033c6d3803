package app.analytics;

import com.evvitra.guide.model.AppSurvey.EventDetails;

public class EventDetailsHolder {

    /**
     * The event argument is ignored, and no field stores it.
     */
    public EventDetailsHolder(EventDetails event) {
    }
}
