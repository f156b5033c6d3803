/*
 * Shared Runnable that posts a new ToggleFlag event on the EventBus each time it runs.
 */
package app.sync;

import app.analytics.EventBus;
import app.analytics.ToggleFlag;

public final class SyncStarter implements Runnable {
    public static final SyncStarter INSTANCE = new SyncStarter();

    @Override
    public final void run() {
        EventBus.postEvent(new ToggleFlag());
    }
}
