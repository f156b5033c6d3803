/*
 * Holds a tour id with either a title or an enabled flag; enabled stays true when the title
 * constructor is used.
 */
package app.analytics.event2;

public class TourState {
    public boolean enabled = true;
    public int id;
    public String title;

    public TourState(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TourState(int id, boolean enable) {
        this.enabled = enable;
        this.id = id;
    }
}
