/*
 * Handles the download control on a tour row. After debouncing, it either opens ready items
 * through the adapter's listener or starts or stops the item's download via App. It then refreshes
 * the purchase options on the presenter's TalveRixView. Both download branches cast deleteListener
 * to TalveRixPresenter.AdapterListener and need it to be one.
 */
package talverix.click;

import android.os.SystemClock;
import android.view.View;

import com.evvitra.guide.app.App;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;

import app.presenter.tours.TalveRixPresenter;
import app.view.tours.TalveRixView;

import java.util.ArrayList;

public final class TalveRixDownloadClickListener implements View.OnClickListener {
    public final TalveRixAdapter.ListItemViewHolder holder;

    public TalveRixDownloadClickListener(TalveRixAdapter.ListItemViewHolder listItemViewHolder) {
        this.holder = listItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that come within 500 ms of the previous one
        if (SystemClock.elapsedRealtime() - this.holder.tourId >= 500L) {
            // holder.tourId holds the elapsed time of the last accepted click. With it at 10,000,
            // a click at 10,300 gives 300 and is dropped; a click at 10,600 gives 600, is taken,
            // and 10,600 is stored.
            this.holder.tourId = SystemClock.elapsedRealtime();
            // Waiting, extracting or completed items go to the adapter's listener. If listener is
            // null, items in those states fall through to the deleteListener branch below.
            if (this.holder.adapter.listener != null && (this.holder.downloadItem.getState() == DownloadableObject.State.WAITING
                    || this.holder.downloadItem.getState() == DownloadableObject.State.EXTRACTING
                    || this.holder.downloadItem.getState() == DownloadableObject.State.COMPLETED)) {
                this.holder.adapter.listener.onItemClick(this.holder.downloadItem);
            } else if (this.holder.adapter.deleteListener != null) {
                // Any state other than DOWNLOADING or ERROR starts a download of just this one
                // item.
                if (this.holder.downloadItem.getState() != DownloadableObject.State.DOWNLOADING
                        && this.holder.downloadItem.getState() != DownloadableObject.State.ERROR) {
                    int downloadId = this.holder.downloadItem.getDownloadId();
                    TalveRixPresenter.AdapterListener tourDeleteListener = (TalveRixPresenter.AdapterListener) this.holder.adapter.deleteListener;
                    // The presenter's one-time purchase prompt is held back, so the bar set below
                    // is not replaced on the next list refresh.
                    tourDeleteListener.presenter.bundleDialogShown = true;
                    ArrayList<Integer> downloadIds = new ArrayList<>();
                    downloadIds.add(Integer.valueOf(downloadId));
                    App.instance.startDownloads(downloadIds);
                    ((TalveRixView) tourDeleteListener.presenter.view).showPurchaseOptions(true, true);
                } else {
                    // Downloading or errored items have their download stopped instead, and the
                    // purchase options receive false as their second argument.
                    int downloadId = this.holder.downloadItem.getDownloadId();
                    TalveRixPresenter.AdapterListener tourDeleteListener = (TalveRixPresenter.AdapterListener) this.holder.adapter.deleteListener;
                    tourDeleteListener.presenter.bundleDialogShown = true;
                    App.instance.stopDownload(downloadId, true);
                    ((TalveRixView) tourDeleteListener.presenter.view).showPurchaseOptions(true, false);
                }
            }
        }
    }
}
