package app.common2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityRunner {

    public Activity activity;
    public final List<Runnable> pending = Collections.synchronizedList(new ArrayList<Runnable>());

    /**
     * Tasks queued while no activity is set are kept in pending until moveTo sets one.
     */
    public final synchronized void runWhenReady(Runnable task) {
        if (activity == null)
            pending.add(task);
        else
            task.run();
    }

    /**
     * Sets the activity the tasks run on (null while it is paused); setting one runs the held
     * tasks in order.
     */
    public final synchronized void moveTo(Activity activity) {
        this.activity = activity;
        if (activity == null)
            return;
        List<Runnable> held = new ArrayList<>(pending);
        pending.clear();
        for (Runnable task : held)
            task.run();
    }
}
