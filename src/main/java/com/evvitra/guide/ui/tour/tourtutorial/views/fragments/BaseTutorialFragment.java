/*
 * Base for tutorial pages. Title, tip title, tip number and the tip-number flag come from the
 * fragment arguments when the presenter is created. Once the host activity exists, the page fills
 * its two bound text views. getAudioPath returns null here, so a page has narration only if a
 * subclass overrides it.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;

import app.base.AppFragment;
import app.base.BasePresenter;
import app.tour.startpoints.presenter.TourTutorialPresenter;
import app.tour.startpoints.view.TourTutorialView;

public abstract class BaseTutorialFragment extends AppFragment implements TourTutorialView {

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.text_tip_number)
    public TextView textTipNumber;

    public String title;
    public String tipTitle;
    public int tipNumber;
    /**
     * Defaults to true when arguments exist but omit it; stays false when there are no arguments
     * at all.
     */
    public boolean showTipNumber;


    @Override
    public Object createPresenter() {
        // Without arguments, the title and tip title stay null and the tip number stays 0.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("com.evvitra.guide.screen.title.extra");
            tipTitle = args.getString("com.evvitra.guide.fragment.tour.tutorial.tip.title.extra");
            tipNumber = args.getInt("com.evvitra.guide.fragment.tour.tutorial.tip.number.extra");
            showTipNumber = args.getBoolean("com.evvitra.guide.fragment.tour.tutorial.show.tip.number.extra", true);
        }
        return new TourTutorialPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BasePresenter tutorialPresenter = (TourTutorialPresenter) presenter;
        // The views are filled only while the presenter has a view attached, and only after
        // onViewCreated has bound them.
        if (tutorialPresenter.isViewAttached()) {
            ((TourTutorialView) tutorialPresenter.view).showStartPoints();
        }
    }

    @Override
    public void showStartPoints() {
        textTitle.setText(title);
        if (showTipNumber) {
            // A given tip title wins. Otherwise the tip template is formatted with the number; for
            // example, tip 3 fills the template with 3.
            textTipNumber.setText(tipTitle != null
                    ? tipTitle
                    : getString(R.string.tutorial_tip_template, tipNumber));
        } else {
            // INVISIBLE rather than GONE keeps the hidden tip number's space in the layout.
            textTipNumber.setVisibility(View.INVISIBLE);
        }
    }

    public String getAudioPath() {
        return null;
    }
}
