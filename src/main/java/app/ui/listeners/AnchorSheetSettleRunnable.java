/*
 * Defers a settling animation: it stores a sheet behavior, a view and a target position, and when
 * run asks the behavior to animate the view to that position.
 */
package app.ui.listeners;

import android.view.View;

import com.evvitra.guide.view.AnchorSheetBehavior;

public class AnchorSheetSettleRunnable implements Runnable {

    public final View view;
    public final int position;
    public final AnchorSheetBehavior behavior;

    public AnchorSheetSettleRunnable(AnchorSheetBehavior behavior, View view, int position) {
        this.behavior = behavior;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        behavior.startSettlingAnimation(view, position);
    }
}
