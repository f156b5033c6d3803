/*
 * Writes a BaseTutorialFragment's two required text views from the inflated view. It fails with
 * the field description if either view is missing or of another type. unbind clears the fields and
 * refuses a second call.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class BaseTutorialFragment_ViewBinding implements Unbinder {
    private BaseTutorialFragment target;

    public BaseTutorialFragment_ViewBinding(BaseTutorialFragment target, View source) {
        this.target = target;

        target.textTitle = Utils.castView(
                Utils.findRequiredView(source, R.id.text_title, "field 'textTitle'"),
                R.id.text_title, "field 'textTitle'", TextView.class);
        target.textTipNumber = Utils.castView(
                Utils.findRequiredView(source, R.id.text_tip_number, "field 'textTipNumber'"),
                R.id.text_tip_number, "field 'textTipNumber'", TextView.class);
    }


    public void unbind() {
        BaseTutorialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so a repeated unbind reaches the exception above.
        this.target = null;
        target.textTitle = null;
        target.textTipNumber = null;
    }
}
