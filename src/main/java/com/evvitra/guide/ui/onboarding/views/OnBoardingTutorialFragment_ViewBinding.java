package com.evvitra.guide.ui.onboarding.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

/**
 * View binding for the onboarding tutorial fragment.
 */

public class OnBoardingTutorialFragment_ViewBinding implements Unbinder {
    /**
     * Instantiates a new On boarding tutorial fragment view binding.
     *
     * @param target the target
     * @param source the source
     */
    public OnBoardingTutorialFragment_ViewBinding(OnBoardingTutorialFragment target, View source) {
        // Each field is looked up by id in the inflated view and cast to TextView; the quoted name
        // is only used in the error text when the view is absent or of another type.
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDescr = Utils.castView(Utils.findRequiredView(source, R.id.tvDescr, "field 'tvDescr'"), R.id.tvDescr, "field 'tvDescr'", TextView.class);
    }

    /**
     * Unbind.
     */
    @Override
    public void unbind() {
    }
}
