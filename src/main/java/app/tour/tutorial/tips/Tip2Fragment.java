/*
 * Tutorial page for tip 2: inflates its own layout, binds views with ButterKnife, and reports a
 * fixed relative path to its English audio clip.
 */
package app.tour.tutorial.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.BaseTutorialFragment;

import app.common.TroubleshootingLog;

public class Tip2Fragment extends BaseTutorialFragment {

    public static final int INDEX = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_tour_tutorial_tip2, container, false);

        // Binding must follow inflation so ButterKnife finds this fragment's annotated views in
        // the new layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String getAudioPath() {
        String logFileName = TroubleshootingLog.logFileName;
        return "audio-en/TIP 2 ON-OFF.mp3";
    }
}
