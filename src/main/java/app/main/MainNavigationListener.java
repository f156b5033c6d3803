package app.main;

import com.google.android.material.navigation.NavigationBarView;
import com.evvitra.guide.ui.main.views.MainActivity;

/**
 * Bottom navigation listener that keeps a reference to the main activity.
 */
public final class MainNavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
