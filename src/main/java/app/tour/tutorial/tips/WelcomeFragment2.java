/*
 * Welcome page of the tour tutorial: inflates the welcome layout, binds it with ButterKnife, and
 * reports a fixed relative path to its English audio clip.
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

public class WelcomeFragment2 extends BaseTutorialFragment {

    /**
     * INDEX is 0 here as in the tip pages, so it does not tell the pages apart.
     */
    public static final int INDEX = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_tour_tutorial_welcome, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String getAudioPath() {
        String logFileName = TroubleshootingLog.logFileName;
        // The spaces and punctuation in this path are part of the file name, so it must match the
        // asset name exactly.
        return "audio-en/SCREEN #1 ALOHA & WELCOME.mp3";
    }
}
