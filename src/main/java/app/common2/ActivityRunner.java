package app.common2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityRunner {

    public Activity activity;
    public final List<Runnable> pending = Collections.synchronizedList(new ArrayList<Runnable>());

    /**
     * Tasks queued while no activity is set are kept in pending; this method does not run them
     * later.
     */
    public final synchronized void runWhenReady(Runnable task) {
        if (activity == null)
            pending.add(task);
        else
            task.run();
    }
}
