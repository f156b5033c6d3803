/*
 * A concurrent map, so threads can read and write entries without locking. It rejects null keys
 * and values.
 */
package ad.webview;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Metadata the ads SDK reports with its requests, by key ("e": the signals' values, joined). */
public class MetadataHolder {
    public final Map<String, String> entries = new ConcurrentHashMap<>();
}
