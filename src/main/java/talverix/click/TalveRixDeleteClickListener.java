/*
 * Handles a click on a tour row's action view according to the view's tag. A "delete" tag asks the
 * TalveRixView to confirm deleting the row's download. For any other tag, guests get a login
 * prompt, and everyone else gets the same result as tapping llProgress.
 */
package talverix.click;

import android.view.View;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;

import app.base.AppFragment;
import app.tour.base.BaseActivity;
import app.presenter.tours.TalveRixPresenter;
import app.view.tours.ToursAdapterListener;
import app.view.tours.TalveRixView;

public final class TalveRixDeleteClickListener implements View.OnClickListener {
    public final TalveRixAdapter.ListItemViewHolder holder;

    public TalveRixDeleteClickListener(TalveRixAdapter.ListItemViewHolder listItemViewHolder) {
        this.holder = listItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Calling equals on the literal keeps a null tag safe; such a tag falls through to the
        // other branches.
        if ("delete".equals(view.getTag())) {
            DownloadableObject downloadItem = this.holder.downloadItem;
            TalveRixAdapter.TourDeleteListener deleteListener = this.holder.adapter.deleteListener;
            // deleteListener must be a TalveRixPresenter.AdapterListener whose presenter's view is
            // a TalveRixView, or these casts fail.
            if (deleteListener != null) {
                ((TalveRixView) ((TalveRixPresenter.AdapterListener) deleteListener).presenter.view).confirmDelete(downloadItem);
            }
        } else if (Prefs.getPrefs().isUserInGuestMode()) {
            AppFragment fragment = ((ToursAdapterListener) this.holder.adapter.clickListener).fragment;
            BaseActivity activity = (BaseActivity) fragment.getHostActivity();
            // If the fragment has no host activity, no prompt is shown.
            if (activity != null) {
                activity.showLoginPrompt();
            }
        } else {
            // Reuses llProgress's own click handler rather than repeating its logic here.
            this.holder.llProgress.performClick();
        }
    }
}
