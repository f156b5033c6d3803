/*
 * Holds one mutable boolean; SessionUpdateTask sets it to true through SingletonHolder's
 * agentFlag.
 */
package analytics.store;

public class FlagHolder {
    public boolean enabled;

}
