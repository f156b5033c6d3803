/*
 * Opens the tour menu for a clicked tour row. The item is a DownloadableObject whose final id is
 * looked up in app content, and TourMenuActivity starts with that tour's id and false.
 */
package app.view.tours;

import androidx.fragment.app.Fragment;

import com.evvitra.guide.app.App;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.home.views.TalveRixFragment;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

import app.ui.adapter.ItemAdapter;

public final class TourMenuClickListener implements ItemAdapter.OnItemClickListener {
    public final TalveRixFragment fragment;

    public TourMenuClickListener(TalveRixFragment talveRixFragment) {
        this.fragment = talveRixFragment;
    }

    @Override
    public final void onItemClick(Object item) {
        Fragment fragment = this.fragment;
        DownloadableObject downloadableObject = (DownloadableObject) item;
        TourButton tour = App.getAppContent().getTour(downloadableObject.getFinalId());
        // Rows whose final id maps to no tour do nothing on click.
        if (tour != null) {
            TourMenuActivity.start(fragment.getActivity(), tour.getId(), false);
        }
    }
}
