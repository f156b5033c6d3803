/*
 * Event type posted on the EventBus, built from a boolean purchased flag and holding no fields.
 */
package app.analytics.event2;

public class PurchaseEvent {

    public PurchaseEvent(boolean purchased) {

    }
}
