/*
 * Builds touch signals for a context, query and view, and receives raw touch events and positions.
 */
package ad.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface TouchReporter {
  String getSignalType(Context context);

  String buildSignal(Context context, String query, View view);

  void onTouch(MotionEvent motionEvent);

  void onTouchPosition(int x, int y, int action);
}
