/*
 * Saves a snapshot of the SessionStore singleton while holding its lock, so code synchronized on
 * the store can't change it mid-save; IOExceptions are dropped.
 */
package analytics.store;

import java.io.IOException;

public class PersistTask implements Runnable {

    @Override
    public void run() {
        SessionStore store = SessionStore.getInstance();
        synchronized (store) {
            try {
                store.save(store.snapshot());
            } catch (IOException ioe) { /* Do nothing */ }
        }
    }

    public PersistTask(PersistTrigger trigger) {}
}
