/*
 * Explains navigating to a tour start with Google Maps and plays an explanatory audio clip while
 * visible. newIntent writes the walking flag, destination, tour id and tour position under the
 * same keys that createPresenter reads back into inherited fields. The Got It button, bound in
 * ExplainerActivity_ViewBinding, later uses those fields. A key renamed in one place but not the
 * other leaves the fields at their defaults.
 */
package com.evvitra.guide.ui.googlenavigation.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;

import app.common.TroubleshootingLog;
import explainer.presenter.ExplainerMapPresenter;
import explainer.view.ExplainerBaseActivity;
import explainer.view.ExplainerMapView;

public class ExplainerActivity extends ExplainerBaseActivity implements ExplainerMapView {

  public static final String AUDIO_PATH = TroubleshootingLog.BASE_ASSETS_PATH_AUDIO_EN + "Maps Explainer Screen Audio.mp3";

  @Override
  public Object createPresenter() {
    // Defaults are false and -1, and destination is null if its extra is absent. The Got It
    // handler dereferences destination, so callers need to supply it.
    useNavigation = getIntent().getBooleanExtra("com.evvitra.guide.fragment.tour.tutorial.is.walking.tour.extra", false);
    destination = getIntent().getParcelableExtra("com.evvitra.guide.extra.tour.lat.long");
    currentTourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", -1);
    tourPosition = getIntent().getIntExtra("com.evvitra.guide.extra.direction.id", -1);
    return new ExplainerMapPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_explainer);

    ((ExplainerMapPresenter)presenter).view.onMapReady();
  }

  /**
   * The tour position is stored under the direction id key. TourPreviewActivity is later given the
   * same key.
   */
  public static Intent newIntent(Context context, boolean isWalkingTour, LatLng destination, int tourId, int tourPosition) {
    Intent intent = new Intent(context, ExplainerActivity.class);
    intent.putExtra("com.evvitra.guide.fragment.tour.tutorial.is.walking.tour.extra", isWalkingTour);
    intent.putExtra("com.evvitra.guide.extra.tour.lat.long", destination);
    intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
    intent.putExtra("com.evvitra.guide.extra.direction.id", tourPosition);
    return intent;
  }

  /**
   * ExplainerMapView needs this callback. onCreate invokes it, but the screen needs no setup from
   * it.
   */
  @Override public void onMapReady() {
    //do nothing
  }

  @Override public void onStart() {
    super.onStart();
    // Stops any running audio and plays this screen's audio
    String path = AUDIO_PATH;
    // Stops any clip from the previous screen before this one starts.
    App.audioPlayer.stop();
    if (!TextUtils.isEmpty(path)) {
      App.audioPlayer.playAsset(path);
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Stops the clip when the screen is no longer visible, for example after Got It hands off to
    // Google Maps.
    App.audioPlayer.stop();
  }
}
