/*
 * Connects the partner layout's two email buttons to FeedbackUtils.sendEmail, one with the
 * AFFILIATE type and one with RESELLER, and undoes that wiring in unbind. The constructor finds
 * each required view in source and keeps it, so unbind can later clear its listener.
 */
package com.evvitra.guide.ui.tourguide.partner;

import android.view.View;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.util.FeedbackUtils;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PartnerActivity_ViewBinding implements Unbinder {
    private PartnerActivity target;

    public View affiliateEmailMeButton;
    public View resellerEmailMeButton;

    public PartnerActivity_ViewBinding(final PartnerActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws an exception naming the described method if the view id is
        // absent, rather than returning null.
        view = Utils.findRequiredView(source, R.id.btnAffiliateEmailMe, "method 'onClickAffiliateEmailMe'");
        affiliateEmailMeButton = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // quick double tap sends one email request.
        DebouncingOnClickListener viewClickListener1 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PartnerActivity activity = target;
                FeedbackUtils.sendEmail(activity, FeedbackUtils.EmailType.AFFILIATE);
            }
        };
        view.setOnClickListener(viewClickListener1);
        view = Utils.findRequiredView(source, R.id.btnResellerEmailMe, "method 'onClickResellerEmailMe'");
        resellerEmailMeButton = view;
        DebouncingOnClickListener viewClickListener2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PartnerActivity activity = target;
                FeedbackUtils.sendEmail(activity, FeedbackUtils.EmailType.RESELLER);
            }
        };
        view.setOnClickListener(viewClickListener2);
    }

    @Override
    public void unbind() {
        PartnerActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        affiliateEmailMeButton.setOnClickListener(null);
        affiliateEmailMeButton = null;
        resellerEmailMeButton.setOnClickListener(null);
        resellerEmailMeButton = null;
    }
}
