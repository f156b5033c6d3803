/*
 * Subclasses put their work in persist(). run() and start() are final, so both paths call it.
 */
package ad.webview;

/** A piece of work of the ads SDK run off the caller's thread; persist() does the work. */
public abstract class PersistenceTask implements Runnable {
    public final Object tag;

    public PersistenceTask(Object tag) {
        this.tag = tag;
    }

    public abstract void persist();

    @Override
    public final void run() {
        persist();
    }

    /** Runs persist() on a new background thread and returns that thread. */
    public final Thread start() {
        // Every call makes a new thread, so two calls run persist() twice at the same time.
        Thread thread = new Thread(this, "ads-persist");
        thread.start();
        return thread;
    }
}
