/*
 * Shows the download explanation screen with no presenter; its only action is the close button,
 * whose behavior is in DownloadWizardCloseListener, which receives this activity.
 */
package com.evvitra.guide.activity;

import android.os.Bundle;

import com.evvitra.guide.maui.R;

import app.activity.DownloadWizardCloseListener;
import app.base.BaseActivity2;

/**
 * Shown once, when the first tour download starts: explains that the tour downloads in the
 * background and then works offline.
 */
public class DownloadWizardActivity extends BaseActivity2 {

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_wizard);
        findViewById(R.id.btnWizardClose).setOnClickListener(new DownloadWizardCloseListener(this));
    }
}
