/*
 * Hosts AudioTestFragment and, through its callbacks, decides where the user goes after the audio
 * test. onCreate reads the tour id and an optional direction id from the intent, then loads the
 * tour's tutorial background into the bound image. When the test passes, TourPreviewActivity opens
 * with the same ids and this activity ends. When it fails, the tour's audio-test help page opens
 * if the preview defines one.
 */
package com.evvitra.guide.ui.tour.audiotest.views;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.activity.SingleFragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.HelpItem;
import com.evvitra.guide.model.TourPreview;
import com.evvitra.guide.ui.tour.audiotest.views.fragments.AudioTestFragment;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;
import com.evvitra.guide.ui.webview.views.WebViewActivity;

import app.util.AppUtils;

public class AudioTestActivity extends SingleFragmentActivity implements AudioTestFragment
      .AudioTestCallback {

   public static final int DEFAULT_DIRECTION = 0;
   /**
    * A value of -1 means no direction; onTestOk then leaves the direction extra out.
    */
   public int directionId;

   @BindView(R.id.backgroundImage) public AppCompatImageView backgroundImage;

   @Override
   public Fragment createFragment() {
      return new AudioTestFragment();
   }
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_audio_test);
      // The binding targets the decor view because the layout is set just above rather than by the
      // base class.
      ButterKnife.bind(this, getWindow().getDecorView());

      // Without the extra, currentTourId keeps the value it already had.
      currentTourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", currentTourId);
      // An explicit extra wins; otherwise the direction comes from the current tour stored in
      // prefs.
      directionId = getIntent().hasExtra("com.evvitra.guide.extra.direction.id")
            ? getIntent().getIntExtra("com.evvitra.guide.extra.direction.id", -1)
            : prefs.getCurrentTour().getDirectionId();

      AppUtils.loadImage(this, App.getAppContent().getTour(currentTourId).getTourMenu().getTutorialBackground(), backgroundImage, R.color.white);
   }

   @Override
   public void onTestFailed() {
      TourPreview preview = App.getAppContent().getTour(currentTourId).getTourMenu().getTourPreview();
      // With no preview there is no help to show, and the user stays on this screen.
      if (preview == null)
         return;

      HelpItem helpItem = preview.getAudioTestHelp();

      if (helpItem != null)
         WebViewActivity.launch(this, null, getString(R.string.help), helpItem.getItemContent(), false);
   }

   @Override
   public void onTestOk() {
      Intent intent = new Intent(this, TourPreviewActivity.class);
      intent.putExtra("com.evvitra.guide.extra.tour.id", currentTourId);
      // Leaving the extra out for -1 lets TourPreviewActivity tell "no direction" apart from a
      // real id.
      if (directionId != -1) {
         intent.putExtra("com.evvitra.guide.extra.direction.id", directionId);
      }
      startActivity(intent);
      finish();
   }
}
