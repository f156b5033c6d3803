/*
 * Holds one static Otto bus for the app; registering or unregistering prints any exception instead
 * of throwing it, so callers need not track whether a subscriber is registered.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class EventBus {

    public static Bus bus = new Bus();

    // Posts on the main thread; from other threads the post is handed to the main looper.
    public static void postEvent(Object event) {
        Looper myLooper = Looper.myLooper();
        if (myLooper == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            EventPostTask task = new EventPostTask(event);
            // A new main-looper Handler is made per call, and the event is delivered later, after
            // this method has returned.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void registerQuietly(Object subscriber) {
        try {
            bus.register(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterQuietly(Object subscriber) {
        try {
            bus.unregister(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
