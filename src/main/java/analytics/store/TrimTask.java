/*
 * Under the ConfigManager lock, calls trimMemory only while the manager's state is below 3.
 */
package analytics.store;

import com.flurry.sdk.jn;

public class TrimTask extends Action {

    @Override
    public void execute() {
        ConfigManager manager = ConfigManager.getInstance();
        synchronized (manager) {
            if (manager.state < 3) manager.trimMemory();
        }
    }

    public TrimTask(jn source) {}
}
