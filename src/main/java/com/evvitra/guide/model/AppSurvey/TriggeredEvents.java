package com.evvitra.guide.model.AppSurvey;

import java.util.ArrayList;

/**
 * It is the array list of all events that has been triggered.
 */
public class TriggeredEvents {

    private ArrayList<EventDetails> events = new ArrayList<>();

    public ArrayList<EventDetails> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EventDetails> events) {
        this.events = events;
    }

    /**
     * Returns false when the list is null or empty, since setEvents can store null.
     */
    public boolean isAnyEventTriggered() {
        return events!=null && events.size()>0;
    }
}
