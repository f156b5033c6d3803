/*
 * Tutorial page for tip 5. When asked to show start points, it embeds a TourStartPointsFragment in
 * its own container, passes on the tour id and turns on the extra option flag. It keeps that child
 * so later menu visibility changes reach it too, and it reports a fixed English audio path.
 */
package app.tour.tutorial.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.BaseTutorialFragment;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.TourStartPointsFragment;

import app.common.TroubleshootingLog;

import androidx.fragment.app.FragmentTransaction;

public class Tip5Fragment extends BaseTutorialFragment {

    /**
     * Null until showStartPoints runs; setMenuVisibility checks for this before forwarding.
     */
    public TourStartPointsFragment startPointsFragment;
    public static final int INDEX = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_tour_tutorial_tip5, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showStartPoints() {
        super.showStartPoints();
        // requireArguments throws if this fragment was created without arguments, and a missing
        // key yields 0.
        int tourId = requireArguments().getInt("com.evvitra.guide.extra.tour.id");
        Bundle args = new Bundle();
        args.putInt("com.evvitra.guide.extra.tour.id", tourId);
        args.putBoolean("com.evvitra.guide.fragment.tour.tutorial.show.other.option.extra", true);
        this.startPointsFragment = new TourStartPointsFragment();
        this.startPointsFragment.setArguments(args);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // replace removes any child already in the container, so a second call swaps in a fresh
        // fragment and this field then points to the new one.
        transaction.replace(R.id.container, this.startPointsFragment, null);
        // commit is asynchronous, so the child is attached later by the fragment manager, not by
        // the time this method returns.
        transaction.commit();
    }

    @Override
    public String getAudioPath() {
        String logFileName = TroubleshootingLog.logFileName;
        return "audio-en/TIP 5.mp3";
    }

    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        TourStartPointsFragment tourStartPointsFragment = this.startPointsFragment;
        if (tourStartPointsFragment != null) {
            tourStartPointsFragment.setMenuVisibility(visible);
        }
    }
}
