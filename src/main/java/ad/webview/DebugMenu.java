package ad.webview;

import android.content.Context;

/** The ads debug menu of a context: which device link id its debug-signal and preview checks ask about. */
public class DebugMenu {
    public final Context context;
    public String linkId;

    public DebugMenu(Context context) {
        this.context = context;
    }
}
