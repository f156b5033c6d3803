/*
 * Connects TourTutorialActivity to its layout. The constructor finds each required view under
 * source, casts it to the field's type and writes it into the activity. Both navigation buttons
 * are routed to navigationButtonClick. The button views are also kept here, so unbind can remove
 * their click listeners after clearing the activity's fields.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TourTutorialActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as released.
     */
    private TourTutorialActivity target;

    public View viewButtonBack;
    public View viewButtonNext;

    public TourTutorialActivity_ViewBinding(final TourTutorialActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from the layout;
        // castView does the same when the view is of another type.
        target.viewPager = Utils.castView(
                Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"),
                R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'navigationButtonClick'");
        target.buttonBack = view;
        viewButtonBack = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // previous one, so a burst of taps does not race through pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigationButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'navigationButtonClick'");
        target.buttonNext = view;
        viewButtonNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigationButtonClick(p0);
            }
        });
        target.imageBackground = Utils.castView(
                Utils.findRequiredView(source, R.id.image_background, "field 'imageBackground'"),
                R.id.image_background, "field 'imageBackground'", AppCompatImageView.class);
    }


    public void unbind() {
        TourTutorialActivity target = this.target;
        // A second call throws rather than unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.buttonBack = null;
        target.buttonNext = null;
        target.imageBackground = null;
        // Listeners are removed through the kept views, since the activity's button fields were
        // nulled above.
        viewButtonBack.setOnClickListener(null);
        viewButtonBack = null;
        viewButtonNext.setOnClickListener(null);
        viewButtonNext = null;
    }
}
