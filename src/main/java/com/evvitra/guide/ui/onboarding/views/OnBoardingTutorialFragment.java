/*
 * Fills one onboarding tutorial page. onCreateView inflates the layout and binds the two text
 * views. onActivityCreated then picks a title and a description from the zero-based page index in
 * the arguments and shows them. The fragment lifecycle runs onCreateView before onActivityCreated,
 * so the views are bound before their text is set.
 */
package com.evvitra.guide.ui.onboarding.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;

import app.base.AppFragment;

/**
 * Shows one page of the onboarding tutorial.
 */
public class OnBoardingTutorialFragment extends AppFragment {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvDescr)
    public TextView tvDescr;

    @Override
    public Object createPresenter() {
        // This page uses no presenter.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title;
        String descr;
        // The argument is a zero-based index, so adding one turns index 0 into page 1. getInt
        // returns 0 when the key is absent, which also shows page 1.
        int pageNumber = getArguments().getInt("com.evvitra.guide.int.extra") + 1;
        switch (pageNumber) {
            case 1:
                title = getString(R.string.title_app_intro);
                descr = getString(R.string.ob_tuto_descr1);
                break;
            case 2:
                title = getString(R.string.ob_tuto_title2);
                descr = getString(R.string.ob_tuto_descr2);
                break;
            case 3:
                title = getString(R.string.ob_tuto_title3);
                descr = getString(R.string.ob_tuto_descr3);
                break;
            // Any page number other than 1, 2 or 3 shows the fourth title and description, for
            // example index 3 or a larger index.
            default:
                title = getString(R.string.ob_tuto_title4);
                descr = getString(R.string.ob_tuto_descr4);
        }


        tvTitle.setText(title);
        tvDescr.setText(descr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_tutorial, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
