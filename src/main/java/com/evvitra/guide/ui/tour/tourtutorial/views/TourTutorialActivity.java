/*
 * Runs a paged tutorial for the tour named in the launching intent and closes it once a start
 * point has led to directions. After the base class creates the presenter and the views are bound,
 * onReady loads the tour's background, fills the ViewPager and sets up page tracking. Each page
 * change or resume stops playback and starts the visible page's audio. openDirections and
 * openOtherOptions both use request code 1, and an OK result from either closes this activity.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.ui.tour.tourdirections.views.DirectionsActivity;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.BaseTutorialFragment;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.TourStartPointsFragment;

import app.ui.tour.TourPagerAdapter;
import app.base.AppFragment;
import app.base.BaseActivity2;
import app.tour.startpoints.presenter.StartPointsHostPresenter;
import app.tour.startpoints.view.StartPointsHostView;
import app.tour.startpoints.view.TutorialTipRunnable;
import app.util.AppUtils;

public class TourTutorialActivity extends BaseActivity2 implements
        StartPointsHostView,
        TourStartPointsFragment.StartPointListener,
        ViewPager.OnPageChangeListener {

    /**
     * Index of the first page; Back on it leaves the tutorial instead of paging.
     */
    public final static int DEFAULT_POSITION = 0;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.button_back)
    public View buttonBack;

    @BindView(R.id.button_next)
    public View buttonNext;

    @BindView(R.id.image_background)
    public AppCompatImageView imageBackground;


    /**
     * When true, the tutorial opens on its last page with Next hidden.
     */
    public boolean needToShowStartPoint;
    public TourPagerAdapter pagerAdapter;

    @Override
    public boolean isLocationRequired() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so the tour id is already set during the base class's setup;
        // without the extra, currentTourId keeps its prior value.
        currentTourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", currentTourId);
        needToShowStartPoint = getIntent().getBooleanExtra(
                "com.evvitra.guide.fragment.tour.tutorial.need.to.show.start.point.extra", false);

        super.onCreate(savedInstanceState);
        // Without a presenter, the method stops here, before any layout is set or views are bound.
        if (presenter == null) {
            return;
        }

        setContentView(R.layout.activity_tour_tutorial);
        // Views are bound before setup continues through the presenter's view, because onReady
        // uses viewPager, buttonNext and imageBackground.
        ButterKnife.bind(this, getWindow().getDecorView());
        ((StartPointsHostPresenter) presenter).view.onReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        App.instance.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
        // Replays the audio of whichever page is showing when the activity returns.
        updateTutorialAudio(viewPager.getCurrentItem());
    }

    @Override
    public Object createPresenter() {
        return new StartPointsHostPresenter();
    }

    @Override
    public void onReady() {
        TourButton currentTourMenu = App.getAppContent().getTour(currentTourId);
        AppUtils.loadBackgroundImage(this, currentTourMenu.getTourMenu().getTutorialBackground(),
                imageBackground, R.color.white);
        // The listener is added before the adapter, so the jump to the last page below also goes
        // through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new TourPagerAdapter(getSupportFragmentManager(), currentTourMenu, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.post(new TutorialTipRunnable(this));

        if (needToShowStartPoint) {
            // Example: with 4 pages this selects index 3. Next is also hidden here directly, which
            // covers a one-page tutorial where no page change is reported.
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
            buttonNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void openDirections(int startPointId, boolean isOriginResolved, boolean isConnectionError) {
        // A missing network at this moment also counts as a connection error.
        Intent intent = DirectionsActivity.createIntent(this, currentTourId,
                startPointId, isOriginResolved, isConnectionError || !AppUtils.isNetworkAvailable());

        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by directions and other options, so OK from either ends the
        // tutorial.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void openOtherOptions() {
        Intent intent = new Intent(this, TutorialOtherOptionsActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", currentTourId);
        startActivityForResult(intent, 1);
    }

    /**
     * Back on page 0 leaves through onBackPressed; otherwise, on page 2, Back selects 1 and Next
     * selects 3.
     */
    @OnClick({R.id.button_back, R.id.button_next})
    public void navigationButtonClick(View view) {
        int position = viewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.button_back:
                if (position == DEFAULT_POSITION) {
                    onBackPressed();
                    return;
                }
                position--;
                break;
            case R.id.button_next:
                position++;
                break;
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        // Reports a cancelled result to the caller and closes the tutorial.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress and state are not used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // With a count of 4, pages 0 to 2 show Next and page 3 hides it.
        buttonNext.setVisibility(i < pagerAdapter.getCount() - 1 ? View.VISIBLE : View.GONE);
        updateTutorialAudio(i);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Playback stops first so the previous page's narration does not carry over. Only
     * BaseTutorialFragment pages with a non-empty path play, and the base class returns null.
     */
    public final void updateTutorialAudio(int adapterPosition) {
        App.instance.stopPlayback();
        AppFragment currentFragment = pagerAdapter.fragments.get(adapterPosition);
        if (currentFragment instanceof BaseTutorialFragment) {
            BaseTutorialFragment tutorialFragment = (BaseTutorialFragment) currentFragment;
            String audioPath = tutorialFragment.getAudioPath();
            if (!TextUtils.isEmpty(audioPath)) {
                App.instance.playAudioAsset(audioPath);
            }
        }
    }
}
