/*
 * Lists downloadable tours with their download state. onBindViewHolder turns each item's state
 * into status text, colours, an overlay, progress-bar settings and an action icon. For completed
 * items it also reads two map flags from Prefs, keyed by the dataset id of the matching tour. The
 * shared deleteMode flag changes what completed rows show, and makes a tap on a completed row call
 * deleteListener. Holders expose their adapter and bound item to the click listener classes.
 * updateProgress lets a caller push a new percentage into a visible row without a full rebind.
 */
package com.evvitra.guide.ui.home.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;

import talverix.click.TalveRixDownloadClickListener;
import talverix.click.TalveRixDownloadIconClickListener;
import talverix.click.TalveRixDeleteClickListener;
import talverix.click.TalveRixTitleClickListener;
import app.util.AppUtils;
import app.ui.adapter.ItemAdapter;
import app.shared.view.inflate.ViewInflater;

import java.util.List;

public class TalveRixAdapter extends ItemAdapter<DownloadableObject, ItemAdapter.ItemViewHolder> {

    /**
     * Every string and colour in the bind and in updateProgress is resolved through this context.
     */
    public final Context context;
    /**
     * May be null; onClick checks it before calling delete.
     */
    public TourDeleteListener deleteListener;
    public TourActionListener clickListener;
    /**
     * Bind reads this flag, and so does onClick at tap time. Rows already on screen change their
     * look only when rebound, but taps follow the new value at once.
     */
    public boolean deleteMode = false;

    public TalveRixAdapter(List<DownloadableObject> items, Context context) {
        super(items);
        this.context = context;
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Every view type gets the same layout and holder class.
        return new ListItemViewHolder(ViewInflater.inflate(
                parent, R.layout.item_tour_download_tutorial2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemAdapter.ItemViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates ListItemViewHolder.
        ListItemViewHolder itemViewHolder = (ListItemViewHolder) holder;
        DownloadableObject item = items.get(position);
        // Storing the item on the holder lets onClick, updateProgress and the click listeners see
        // the item from the row's latest bind.
        itemViewHolder.downloadItem = item;
        // The tour is used only in the COMPLETED checks below, for its dataset id in the two Prefs
        // map flags.
        TourButton tourButton = App.getAppContent().getTour(item.getFinalId());
        itemViewHolder.textTitle.setText(itemViewHolder.downloadItem.getTitle());
        AppUtils.loadImage(itemViewHolder.itemView.getContext(),
                itemViewHolder.downloadItem.getPreview(), itemViewHolder.preview, R.color.gray3);
        // These four values collect the outcome of the switch and are applied together right after
        // it.
        String itemStatus = "";
        int statusColor = R.color.gray12;
        int titleColor = R.color.colorPrimaryDark;
        boolean layersVisibility = false;

        // Holders are reused, so the ready label is hidden first. Only a completed item whose map
        // download is complete turns it back on.
        itemViewHolder.textReady.setVisibility(View.GONE);

        // Defaults above cover any state without a case: empty status, gray status and dark title,
        // no overlay.
        switch (itemViewHolder.downloadItem.getState()) {
            case WAITING:
                itemStatus = context.getString(R.string.status_in_queue);
                statusColor = R.color.colorPrimaryDark;
                titleColor = R.color.gray12;
                layersVisibility = true;
                break;
            case COMPLETED:
                // When the map download is complete, the row reads as complete, or as the delete
                // label in delete mode. Otherwise the status shows the offline-maps label if the
                // map is not installed, and the map-downloading title if it is installed but not
                // complete. The status colour then stays the default gray.
                if (Prefs.getPrefs().isMapDownloadCompleted(tourButton.getDataset_id_tour())) {
                    itemStatus = context.getString(R.string.status_download_complete);
                    if (deleteMode) itemStatus = context.getString(R.string.status_delete);
                    statusColor = R.color.action_bar;
                    titleColor = R.color.colorPrimaryDark;
                    layersVisibility = false;
                    itemViewHolder.textReady.setVisibility(View.VISIBLE);
                } else {
                    if (!Prefs.getPrefs().isTourMapInstalled(tourButton.getDataset_id_tour())) {
                        itemStatus = context.getString(R.string.offline_maps);
                    } else {
                        itemStatus = context.getString(R.string.alert_map_downloading_title);
                    }
                    titleColor = R.color.colorPrimaryDark;
                    layersVisibility = false;
                }
                break;
            case DOWNLOADING:
                statusColor = R.color.colorPrimaryDark;
                titleColor = R.color.gray12;
                // The current percentage is formatted into the status string. The same format is
                // reused by updateProgress.
                itemStatus = context.getString(R.string.downloading_1_d,
                        itemViewHolder.downloadItem.getProgress());
                layersVisibility = true;
                break;
            case EXTRACTING:
                itemStatus = context.getString(R.string.status_preparing);
                statusColor = R.color.colorPrimaryDark;
                titleColor = R.color.gray12;
                layersVisibility = true;
                break;
            case IDLE:
                // size in bytes shown in megabytes
                int tourSize = (int) (itemViewHolder.downloadItem.getSize() / 1048576);
                itemStatus = context.getString(R.string.download_1_s,
                        context.getString(R.string.tour_size_mb, tourSize));
                titleColor = R.color.colorPrimaryDark;
                layersVisibility = false;
                break;
            case PAUSED:
                itemStatus = context.getString(R.string.status_paused);
                titleColor = R.color.colorPrimaryDark;
                layersVisibility = false;
                break;
        }
        itemViewHolder.textStatus.setText(itemStatus);
        itemViewHolder.textStatus.setTextColor(ContextCompat.getColor(context, statusColor));
        itemViewHolder.textTitle.setTextColor(ContextCompat.getColor(context, titleColor));
        itemViewHolder.previewLayer.setVisibility(layersVisibility ? View.VISIBLE : View.GONE);


        // Primary progress is pinned to 100 and the real percentage goes into secondary progress.
        // The bar is indeterminate only while extracting.
        itemViewHolder.progressView.setProgress(100);
        itemViewHolder.progressView.setSecondaryProgress(itemViewHolder.downloadItem.getProgress());
        itemViewHolder.progressView.setIndeterminate(itemViewHolder.downloadItem.getState() ==
                DownloadableObject.State.EXTRACTING);
        // First visibility pass: the action icon is hidden for EXTRACTING, COMPLETED and IDLE.
        // Every other state shows it, with the download icon for WAITING and the pause icon for
        // the rest. The block at the end overrides this for completed items with a finished map,
        // and for PAUSED and IDLE.
        if (itemViewHolder.downloadItem.getState() == DownloadableObject.State.EXTRACTING ||
                itemViewHolder.downloadItem.getState() == DownloadableObject.State.COMPLETED ||
                itemViewHolder.downloadItem.getState() == DownloadableObject.State.IDLE) {

            itemViewHolder.ivDownload.setVisibility(View.GONE);
            itemViewHolder.llDownload.setVisibility(View.GONE);

        } else {
            itemViewHolder.ivDownload.setVisibility(View.VISIBLE);
            itemViewHolder.llDownload.setVisibility(View.VISIBLE);

            itemViewHolder.ivDownload.setImageResource(
                    itemViewHolder.downloadItem.getState() == DownloadableObject.State.WAITING
                            ? R.drawable.ic_download : R.drawable.ic_pause);
        }

        // Fresh listeners are attached on every bind, each holding the holder rather than the
        // item. They therefore read downloadItem and adapter as they stand at click time.
        itemViewHolder.progressView.setOnClickListener(new TalveRixDownloadClickListener(itemViewHolder));
        itemViewHolder.ivDownload.setOnClickListener(new TalveRixDeleteClickListener(itemViewHolder));
        itemViewHolder.llDownload.setOnClickListener(new TalveRixDownloadIconClickListener(itemViewHolder));
        itemViewHolder.llProgress.setOnClickListener(new TalveRixTitleClickListener(itemViewHolder));
        // The bar accepts taps only while the item reports it can be paused.
        itemViewHolder.progressView.setClickable(itemViewHolder.downloadItem.canPause());

        // Final pass, applied after the one above: here the progress bar gives way to the action
        // icon.
        if (itemViewHolder.downloadItem.getState() == DownloadableObject.State.COMPLETED &&
                Prefs.getPrefs().isMapDownloadCompleted(tourButton.getDataset_id_tour())) {

            itemViewHolder.progressView.setVisibility(View.GONE);
            itemViewHolder.llProgress.setVisibility(View.GONE);
            itemViewHolder.ivDownload.setVisibility(View.VISIBLE);
            itemViewHolder.llDownload.setVisibility(View.VISIBLE);

            if (deleteMode) {
                // The tag records the icon's role. The PAUSED/IDLE branch also sets "download",
                // while the last branch sets no tag.
                itemViewHolder.ivDownload.setTag("delete");
                itemViewHolder.ivDownload.setImageResource(R.drawable.ic_delete);
                itemViewHolder.ivDownload.setBackgroundResource(R.color.transparent);
                itemViewHolder.textReady.setVisibility(View.GONE);

            } else {
                itemViewHolder.ivDownload.setTag("download");
                itemViewHolder.textReady.setVisibility(View.VISIBLE);
                itemViewHolder.ivDownload.setImageResource(R.drawable.ic_check_mark);
                itemViewHolder.ivDownload.setBackgroundResource(R.drawable.purchase_price_bg_action_bar);
                // The white tint goes on the drawable just set, so it has to follow
                // setImageResource.
                itemViewHolder.ivDownload.getDrawable().setTint(context.getResources().getColor(R.color.white));
            }
        } else if (itemViewHolder.downloadItem.getState() == DownloadableObject.State.PAUSED ||
                itemViewHolder.downloadItem.getState() == DownloadableObject.State.IDLE) {
            // Paused and idle rows hide the progress bar and offer the offline-download icon on
            // the action-bar background.
            itemViewHolder.progressView.setVisibility(View.GONE);
            itemViewHolder.llProgress.setVisibility(View.GONE);
            itemViewHolder.ivDownload.setVisibility(View.VISIBLE);
            itemViewHolder.llDownload.setVisibility(View.VISIBLE);
            itemViewHolder.textReady.setVisibility(View.GONE);
            itemViewHolder.ivDownload.setTag("download");
            itemViewHolder.ivDownload.setImageResource(R.drawable.ic_download_offline);
            itemViewHolder.ivDownload.getDrawable().setTint(context.getResources().getColor(R.color.white));
            itemViewHolder.ivDownload.setBackgroundResource(R.drawable.purchase_price_bg_action_bar);
        } else {
            // Reached for WAITING, DOWNLOADING, EXTRACTING, and COMPLETED rows whose map download
            // is not complete.
            itemViewHolder.textReady.setVisibility(View.GONE);
            if (itemViewHolder.downloadItem.getState() == DownloadableObject.State.WAITING) {
                // A queued row shows an empty bar whatever progress value the item still holds.
                itemViewHolder.progressView.setSecondaryProgress(0);
            }
            // The transparent background and dark tint undo the styles that the other two branches
            // set on a reused holder.
            itemViewHolder.ivDownload.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            itemViewHolder.ivDownload.getDrawable().setTint(context.getResources().getColor(R.color.colorPrimaryDark));
            itemViewHolder.progressView.setVisibility(View.VISIBLE);
            itemViewHolder.llProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item itself, so it follows the item rather than its position.
        return items.get(position).getId();
    }


    public class ListItemViewHolder extends ItemViewHolder {
        /** The adapter of this row, for the row's click listeners. */
        public final TalveRixAdapter adapter = TalveRixAdapter.this;
        @BindView(R.id.text_title)
        public TextView textTitle;
        @BindView(R.id.text_status)
        public TextView textStatus;
        @BindView(R.id.preview)
        public AppCompatImageView preview;
        @BindView(R.id.previewLayer)
        public AppCompatImageView previewLayer;
        @BindView(R.id.view_progress)
        public ProgressBar progressView;
        @BindView(R.id.text_ready)
        public View textReady;
        @BindView(R.id.ivDownload)
        public ImageView ivDownload;
        @BindView(R.id.llDownload)
        public FrameLayout llDownload;
        @BindView(R.id.llProgress)
        public FrameLayout llProgress;
        /**
         * Reassigned on every bind; null until the first bind.
         */
        public DownloadableObject downloadItem;
        public long tourId;

        public ListItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * In delete mode, a tap on a COMPLETED row goes to deleteListener and not to the base
         * handler. This check does not consult the map flag that bind uses for the delete icon.
         * Every other tap falls through to ItemViewHolder's own handling.
         */
        @Override
        public void onClick(View v) {
            if (downloadItem.getState() == DownloadableObject.State.COMPLETED &&
                    deleteMode) {
                DownloadableObject tourButton = downloadItem;
                if (deleteListener != null) {
                    deleteListener.delete(tourButton);
                }
            } else {
                super.onClick(v);
            }
        }


        /**
         * getAdapterPosition returns a negative value when the holder has no position, and then
         * nothing changes. Otherwise the percentage is written to the bar and to the list item at
         * that position. The status formats downloadItem's progress, so it shows the new value
         * when downloadItem is the object getItem returned.
         */
        public void updateProgress(int progress) {
            int i = getAdapterPosition();
            if (i >= 0) {
                DownloadableObject object = getItem(i);
                progressView.setProgress(100);
                progressView.setSecondaryProgress(progress);
                object.setProgress(progress);
                textStatus.setText(context.getString(R.string.downloading_1_d,
                        downloadItem.getProgress()));
            }
        }
    }

    public interface TourActionListener {
    }

    public interface TourDeleteListener {
        /**
         * Called from onClick with the tapped completed item while deleteMode is on.
         */
        void delete(DownloadableObject tourButton);
    }

}
