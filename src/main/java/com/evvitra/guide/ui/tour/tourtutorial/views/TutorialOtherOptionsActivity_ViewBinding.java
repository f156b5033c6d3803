/*
 * Connects TutorialOtherOptionsActivity to its layout. It assigns the background image and makes
 * the back button call the activity's onBackPressed. It keeps the button so unbind can remove its
 * listener.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialOtherOptionsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    private TutorialOtherOptionsActivity target;

    public View viewButtonBack;

    public TutorialOtherOptionsActivity_ViewBinding(final TutorialOtherOptionsActivity target, View source) {
        this.target = target;

        View view;
        target.backgroundImage = Utils.castView(
                Utils.findRequiredView(source, R.id.backgroundImage, "field 'backgroundImage'"),
                R.id.backgroundImage, "field 'backgroundImage'", AppCompatImageView.class);
        // The description string appears only in the error raised when the layout lacks
        // button_back.
        view = Utils.findRequiredView(source, R.id.button_back, "method 'backClick'");
        viewButtonBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Back goes through the activity's standard back handling; the activity holds no
                // field for this button.
                target.onBackPressed();
            }
        });
    }


    public void unbind() {
        TutorialOtherOptionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.backgroundImage = null;
        viewButtonBack.setOnClickListener(null);
        viewButtonBack = null;
    }
}
