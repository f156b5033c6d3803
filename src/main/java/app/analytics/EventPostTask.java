package app.analytics;

/**
 * Runnable that posts an event to the shared bus; used to post from the
 * main thread.
 */
public final class EventPostTask implements Runnable {

    public final Object event;

    public EventPostTask(Object event) {
        this.event = event;
    }

    @Override
    public final void run() {
        // Delivery happens on whatever thread calls run; EventBus.postEvent posts this task to the
        // main looper.
        EventBus.bus.post(event);
    }
}
