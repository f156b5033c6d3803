package app.analytics;

/**
 * Event carrying a single flag.
 */
public class ToggleFlag {

    public final boolean enabled;

    public ToggleFlag() {
        // A ToggleFlag built with no argument carries false.
        this.enabled = false;
    }

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
