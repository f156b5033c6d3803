/*
 * Reports the user's choice on a tour's disclaimer back to the caller through the activity result.
 * The tour id comes from the intent and is used both for the title and for the disclaimer flag in
 * prefs. Accepting stores that flag before finishing, so the result is set before finish runs.
 */
package com.evvitra.guide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;

import app.base.BaseActivity2;

/**
 * Safety disclaimer shown once per tour before it starts: accepting records it for the tour and
 * returns RESULT_OK; declining or Back returns RESULT_CANCELED.
 */
public class DisclaimerActivity extends BaseActivity2 {

    public int tourId;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        // A missing extra gives -1, and getTour then decides; a null tour leaves the title view as
        // the layout has it.
        tourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", -1);

        TourButton tour = App.getAppContent().getTour(tourId);
        if (tour != null) {
            ((TextView) findViewById(R.id.tvTourTitle)).setText(tour.getTitle());
        }
        // Back is a decline as well: the caller sees RESULT_CANCELED unless the user accepts.
        setResult(RESULT_CANCELED);
        findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.setTourDisclaimerShown(tourId, true);
                // Hands the starting intent back, so the caller gets its own extras, such as the
                // tour id, together with RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        findViewById(R.id.btnDecline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
