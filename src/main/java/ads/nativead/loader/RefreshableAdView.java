package ads.nativead.loader;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a banner ad is shown (and refreshed) in. */
public class RefreshableAdView extends FrameLayout {
    public RefreshableAdView(Context context) {
        super(context);
    }
}
