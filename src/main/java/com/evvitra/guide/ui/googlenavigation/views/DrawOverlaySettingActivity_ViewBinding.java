/*
 * Binds the two title and text views of DrawOverlaySettingActivity. It also wires the Allow button
 * to open the system overlay-permission screen for this package. The button is kept in a field so
 * that unbind can remove its listener.
 */
package com.evvitra.guide.ui.googlenavigation.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrawOverlaySettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the Allow button so unbind can remove its listener; a null value means the bindings were
   * already cleared.
   */
  public View allowButton;

  public DrawOverlaySettingActivity_ViewBinding(DrawOverlaySettingActivity target, View source) {
    target.tvDrawOverlayTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvDrawOverlayTitle, "field 'tvDrawOverlayTitle'"), R.id.tvDrawOverlayTitle, "field 'tvDrawOverlayTitle'", TextView.class);
    target.tvDrawOverlay = Utils.castView(Utils.findRequiredView(source, R.id.tvDrawOverlay, "field 'tvDrawOverlay'"), R.id.tvDrawOverlay, "field 'tvDrawOverlay'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAllow, "method 'onCNextClick'");
    allowButton = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not launch the
    // settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens the system screen that grants the draw-over-other-apps permission
        if (Build.VERSION.SDK_INT >= 23) {
          // The overlay-permission settings action exists from API 23. On older versions the tap
          // does nothing. Audio is paused before leaving the screen.
          App.audioPlayer.pause();
          Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
              Uri.parse("package:" + target.getPackageName()));
          // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the user
          // leaves it.
          intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
          // The outcome is delivered to target's onActivityResult with request code 221.
          target.startActivityForResult(intent, 221);
        }
      }
    });
  }

  @Override
  public void unbind() {
    if (allowButton == null) throw new IllegalStateException("Bindings already cleared.");

    allowButton.setOnClickListener(null);
    allowButton = null;
  }
}
