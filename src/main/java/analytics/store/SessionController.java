/*
 * A single flush with no arguments and no result; how and where the data goes is up to the
 * implementer.
 */
package analytics.store;

/** Something whose collected session data can be flushed to the store. */
public interface SessionController {
    void flush();
}
