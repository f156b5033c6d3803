/*
 * Immutable: carries only the name listeners are matched by.
 */
package analytics.store;

/** A library event; listeners registered under its name receive it. */
public class Event2 {
    public final String name;

    public Event2(String name) {
        this.name = name;
    }
}
