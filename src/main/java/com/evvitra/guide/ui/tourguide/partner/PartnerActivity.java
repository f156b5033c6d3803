/*
 * Shows the partner screen with a toolbar and title and no presenter. ButterKnife.bind attaches
 * PartnerActivity_ViewBinding, which wires the two email buttons.
 */
package com.evvitra.guide.ui.tourguide.partner;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;

import app.base.BaseActivity2;

public class PartnerActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE;

    static { DEFAULT_VALUE = 0; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        initToolbar();
        setTitle(R.string.partner_with_us);
    }

    @Override
    public Object createPresenter() {
        // No presenter is used on this screen, so this returns null.
        return null;
    }
}
