/*
 * Floating action menu in a vertical LinearLayout, made in code with a primary button and a
 * secondary button. The controller flips the shared State and shows or hides the secondary button
 * to match, so every toggle must go through it to keep the two in step. Both click listener fields
 * are public for callers to set.
 */
package app.widget.fab.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Floating action menu: a primary button and a secondary button that the controller shows
 * (expanded) or hides (collapsed).
 */
public class ActionMenu extends LinearLayout {

    /** Whether the secondary button is shown. */
    public static final class State {
        public boolean expanded;
    }

    /** Expands or collapses the menu. */
    public final class Controller {
        public void toggle() {
            // Each call flips the state, so two calls restore the original look.
            state.expanded = !state.expanded;
            // GONE rather than INVISIBLE, so a collapsed menu takes only the primary button's
            // space.
            secondaryButton.setVisibility(state.expanded ? View.VISIBLE : View.GONE);
        }
    }

    public final State state = new State();
    public final Controller controller = new Controller();
    public final FloatingActionButton primaryButton;
    public final FloatingActionButton secondaryButton;
    public View.OnClickListener primaryClickListener;
    public View.OnClickListener secondaryClickListener;

    public ActionMenu(Context context) {
        this(context, null);
    }

    public ActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Starts hidden to match State.expanded, which defaults to false.
        secondaryButton = new FloatingActionButton(context);
        secondaryButton.setVisibility(View.GONE);
        primaryButton = new FloatingActionButton(context);
        // Added first, so in the vertical layout the secondary button sits above the primary one.
        addView(secondaryButton);
        addView(primaryButton);
    }
}
