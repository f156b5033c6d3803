package app.analytics;

/**
 * Event carrying a count and two flags.
 */
public class ViewStateHolder {

    public final int count;
    public final boolean enabled;
    public final boolean visible;

    /**
     * No range check is made, so count may be zero or negative.
     */
    public ViewStateHolder(int count, boolean enabled, boolean visible) {
        this.count = count;
        this.enabled = enabled;
        this.visible = visible;
    }
}
