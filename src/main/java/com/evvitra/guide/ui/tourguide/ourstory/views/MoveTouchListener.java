/*
 * onTouch returns true only when the event's action is 2, so every other action, taps included, is
 * left for the view to handle. One shared INSTANCE is created in the static block.
 */
package com.evvitra.guide.ui.tourguide.ourstory.views;

import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;


// Consumes move events (ACTION_MOVE) so the WebView itself does not scroll
public final class MoveTouchListener implements View.OnTouchListener {
  public static final MoveTouchListener INSTANCE;

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    return event.getAction() == 2;
  }

  static {
    MoveTouchListener listener = new MoveTouchListener();
    INSTANCE = listener;
  }
}
