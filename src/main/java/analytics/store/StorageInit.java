/*
 * Fetches the app's files folder on first use and creates it when missing; needs SdkCore.init to
 * have set the context first.
 */
package analytics.store;

import java.io.File;

/** Makes sure the library's storage folder exists. */
public class StorageInit {
    private static StorageInit instance;

    public final File dir;

    private StorageInit() {
        dir = SdkCore.core.context.getFilesDir();
        dir.mkdirs();
    }

    public static synchronized StorageInit getInstance() {
        if (instance == null) {
            instance = new StorageInit();
        }
        return instance;
    }
}
