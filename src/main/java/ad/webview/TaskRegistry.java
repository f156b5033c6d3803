/*
 * Holds CancellableTask objects in a plain ArrayList that has no locking of its own.
 */
package ad.webview;

import java.util.ArrayList;
import java.util.List;

/** The ads SDK's running tasks; changed on the main thread only. */
public class TaskRegistry {
    public final List<CancellableTask> tasks = new ArrayList<>();
}
