/*
 * Mutable event carrying one flag, false unless a constructor sets it.
 */
package app.analytics;

public class SettingsFlag {

    public boolean enabled = false;

    public SettingsFlag() {
    }

    public SettingsFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
