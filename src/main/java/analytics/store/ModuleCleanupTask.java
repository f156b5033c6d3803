/*
 * Swaps in an empty ComponentList under the manager's lock, so components are made again on the
 * next get. The static class registrations stay in place.
 */
package analytics.store;

/** After a crash, drops the components so nothing runs on with the ended session's state. */
public class ModuleCleanupTask extends Action {
    public final ModuleManager manager;

    public ModuleCleanupTask(ModuleManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        synchronized (manager) {
            manager.components = new ComponentList();
        }
    }
}
