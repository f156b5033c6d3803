package analytics.store;

public class FlushTask implements Runnable {
    public final SessionController owner;

    public FlushTask(SessionController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Delegates to the owner's flush on whatever thread runs this task.
        owner.flush();
    }
}
