package app.analytics;

/**
 * Event carrying an index and a selected flag.
 */
public class SelectionState {

    public final int index;
    public final boolean selected;

    /**
     * The index is stored as given, with no bounds check.
     */
    public SelectionState(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
