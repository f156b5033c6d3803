/*
 * Maps each path to its unzip task in a shared HashMap.
 */
package app.download.manager.unzip;

import java.util.HashMap;
import java.util.Map;

public class UnzipTaskCache {

    public Map<String, UnzipTask> tasks = new HashMap<>();

}
