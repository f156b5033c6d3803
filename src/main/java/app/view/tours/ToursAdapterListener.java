/*
 * Adapter action listener that keeps a reference to the tours fragment and declares no methods of
 * its own.
 */
package app.view.tours;

import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;
import com.evvitra.guide.ui.home.views.TalveRixFragment;

public final class ToursAdapterListener implements TalveRixAdapter.TourActionListener {
    public final TalveRixFragment fragment;

    public ToursAdapterListener(TalveRixFragment talveRixFragment) {
        this.fragment = talveRixFragment;
    }
}
