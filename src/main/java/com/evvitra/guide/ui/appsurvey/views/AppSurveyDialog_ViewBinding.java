/*
 * Fills AppSurveyDialog's bound view fields and wires its click handlers from a root view.
 * ButterKnife.bind calls this constructor, which AppSurveyDialog.onCreateDialog invokes with the
 * dialog's decor view. Each view is looked up by id and cast to the field's type, so every id used
 * here must exist in that layout with a matching view class.
 */
package com.evvitra.guide.ui.appsurvey.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class AppSurveyDialog_ViewBinding implements Unbinder {

    @Override
    public void unbind() {
    }

    public AppSurveyDialog_ViewBinding(final AppSurveyDialog target, View source) {
        // findRequiredView and castView throw when the id is missing or the view has another type;
        // the description string names the field in that error.
        target.iv_next = Utils.castView(Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next'"), R.id.iv_next, "field 'iv_next'", AppCompatImageView.class);
        target.tv_consent = Utils.castView(Utils.findRequiredView(source, R.id.tv_consent, "field 'tv_consent'"), R.id.tv_consent, "field 'tv_consent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_consent_positive, "field 'tv_consent_positive' and method 'consentPositiveClick'");
        target.tv_consent_positive = Utils.castView(view, R.id.tv_consent_positive, "field 'tv_consent_positive'", TextView.class);
        // The views that carry listeners are kept in fields of this binding, apart from the
        // target's own fields.
        consentPositiveView = view;
        // The debouncing listener drops rapid repeat taps, so one tap yields a single
        // consentPositiveClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.consentPositiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consent_negative, "field 'tv_consent_negative' and method 'consentNegativeClick'");
        target.tv_consent_negative = Utils.castView(view, R.id.tv_consent_negative, "field 'tv_consent_negative'", TextView.class);
        consentNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.consentNegativeClick();
            }
        });
        target.cl_consent = Utils.castView(Utils.findRequiredView(source, R.id.cl_consent, "field 'cl_consent'"), R.id.cl_consent, "field 'cl_consent'", ConstraintLayout.class);
        target.ll_dynamic_content = Utils.castView(Utils.findRequiredView(source, R.id.ll_dynamic_content, "field 'll_dynamic_content'"), R.id.ll_dynamic_content, "field 'll_dynamic_content'", LinearLayout.class);
        // iv_close has no field in the dialog and is looked up only to attach the handleUserExit
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'handleUserExit'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleUserExit();
            }
        });
    }

    public View consentPositiveView;
    public View consentNegativeView;
    public View closeView;
}
