/*
 * A mutable holder for one string value, null until assigned.
 */
package analytics.store;

public class ValueHolder {
    public String value;

}
