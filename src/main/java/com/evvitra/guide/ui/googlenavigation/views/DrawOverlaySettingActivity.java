/*
 * Explains the draw-over-other-apps permission before a tour starts. It reads tour extras into
 * inherited fields, shows two texts with a highlighted span in each, and plays an explanatory
 * audio asset while the screen is visible. onCreate sets the layout and then calls
 * onExplainerReady through the presenter's view. The text fields must therefore already be bound
 * when onCreate calls it.
 */
package com.evvitra.guide.ui.googlenavigation.views;

import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;

import app.common.TroubleshootingLog;
import explainer.presenter.ExplainerPresenter;
import explainer.view.ExplainerBaseActivity;
import explainer.view.ExplainerView;

public class DrawOverlaySettingActivity extends ExplainerBaseActivity implements ExplainerView {

  public static final String AUDIO_PATH = TroubleshootingLog.BASE_ASSETS_PATH_AUDIO_EN + "Drawover permission - Start of Tour.mp3";

  @BindView(R.id.tvDrawOverlayTitle)
  public TextView tvDrawOverlayTitle;

  @BindView(R.id.tvDrawOverlay)
  public TextView tvDrawOverlay;

  @Override
  public Object createPresenter() {
    // Absent extras fall back to false and -1. destination stays null if its extra is missing.
    useNavigation = getIntent().getBooleanExtra("com.evvitra.guide.fragment.tour.tutorial.is.walking.tour.extra", false);
    destination = getIntent().getParcelableExtra("com.evvitra.guide.extra.tour.lat.long");
    currentTourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", -1);
    tourPosition = getIntent().getIntExtra("com.evvitra.guide.extra.direction.id", -1);
    return new ExplainerPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_draw_overlay_setting);

    ((ExplainerPresenter)presenter).view.onExplainerReady();
  }

  @Override
  public void onExplainerReady() {

    // Highlights fixed character ranges of the texts
    Spannable spannableTitle = Spannable.Factory.getInstance().newSpannable(getString(R.string.dop_title));

    // The span covers characters 22 to 44 of the title. If the string is shorter than 45
    // characters, setSpan throws. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the
    // span is not highlighted.
    spannableTitle.setSpan(new BackgroundColorSpan(0x4DFF6F2C), 22, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvDrawOverlayTitle.setText(spannableTitle);

    Spannable spannableText = Spannable.Factory.getInstance().newSpannable(getString(R.string.dop_text));

    // Same rule for the body text: it must be at least 116 characters long, or setSpan throws.
    spannableText.setSpan(new BackgroundColorSpan(0x4DFF6F2C), 63, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvDrawOverlay.setText(spannableText);
  }

  @Override public void onStart() {
    super.onStart();
    // Stops any running audio and plays this screen's audio
    String path = AUDIO_PATH;
    // Stopping first keeps audio from a previous screen from overlapping this screen's clip.
    App.audioPlayer.stop();
    if (!TextUtils.isEmpty(path)) {
      App.audioPlayer.playAsset(path);
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Stopping here means the clip does not keep playing once the screen is hidden, for example
    // while the settings screen opened by the Allow button is in front.
    App.audioPlayer.stop();
  }

}
