package app.analytics;

import com.evvitra.guide.model.AppSurvey.EventDetails;

public class EventDetailsHolder {

    public final EventDetails eventDetails;

    /**
     * Carries the survey's event, with its answers, to the subscriber that sends them.
     */
    public EventDetailsHolder(EventDetails event) {
        this.eventDetails = event;
    }
}
