/*
 * Returns the AgentVersion value from the ConfigLoader store, cast and unboxed to int.
 */
package analytics.store;

public class AgentInfo {

    public static int getAgentVersion() {
        return (Integer) ConfigLoader.getStore().getValue("AgentVersion");
    }
}
