/*
 * Binds AudioTestActivity.backgroundImage by finding the required view under the given root and
 * casting it to AppCompatImageView; a missing view or wrong type makes the binding throw.
 */
package com.evvitra.guide.ui.tour.audiotest.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class AudioTestActivity_ViewBinding implements Unbinder {
  @Override 
  public void unbind() {
  }
  
  public AudioTestActivity_ViewBinding(AudioTestActivity audioTestActivity, View view) {
    audioTestActivity.backgroundImage = Utils.castView(Utils.findRequiredView(view, R.id.backgroundImage, "field 'backgroundImage'"), R.id.backgroundImage, "field 'backgroundImage'", AppCompatImageView.class);
  }
}
