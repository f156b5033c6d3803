/*
 * Fills a list view with tab entries, each showing a title-cased name, a background drawable
 * picked by position, an island icon picked from the title, and a background image loaded from the
 * item. Row views are reused through the convert view, with an IslandViewHolder stored as the
 * view's tag so lookups run once per inflated view.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppUtils;
import app.common2.TextUtil;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.MoreTabItem;

import java.util.List;

public class MoreTabAdapter extends BaseAdapter {

    /**
     * Held by reference, so the adapter shows whatever the caller's list holds at the time of each
     * call.
     */
    public List<MoreTabItem> items;

    public MoreTabAdapter(List<MoreTabItem> itemList) {
        items = itemList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Row ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        IslandViewHolder viewHolder;
        // A null convert view means nothing to reuse: inflate one and attach a new holder as its
        // tag; otherwise read back the holder tagged here earlier.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_island, parent, false);
            viewHolder = new IslandViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (IslandViewHolder) view.getTag();
        }
        MoreTabItem moreTabItem = items.get(position);
        viewHolder.tourName.setText(TextUtil.toTitleCase(moreTabItem.getButtonTitle()));
        // Only the first three rows get distinct backgrounds: position 0 gives bg1, 1 gives bg2, 2
        // gives bg3, and any position of 3 or more keeps bg1.
        int background = R.drawable.more_tab_bg1;
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    background = R.drawable.more_tab_bg3;
                }
            } else {
                background = R.drawable.more_tab_bg2;
            }
        }

        // fallback drawable when the title matches no island
        int islandImage = 2131231102;
        // The lowercased title is checked against each island string resource in the order Oahu,
        // Big Island, Maui, Kauai, and the first contained name wins, so a title naming both Maui
        // and Oahu picks Oahu. The check is case-sensitive against the resource text.
        String islandName = moreTabItem.getButtonTitle().toLowerCase();
        if (islandName.contains(view.getContext().getString(R.string.oahu))) {
            islandImage = R.drawable.ic_oahu;
        } else if (islandName.contains(view.getContext().getString(R.string.big_island))) {
            islandImage = R.drawable.ic_big_island;
        } else if (islandName.contains(view.getContext().getString(R.string.maui))) {
            islandImage = R.drawable.ic_maui;
        } else if (islandName.contains(view.getContext().getString(R.string.kauai))) {
            islandImage = R.drawable.ic_kauai;
        }

        viewHolder.backgroundImage.setImageResource(background);
        viewHolder.islandImage.setImageResource(islandImage);

        // The drawable set above goes in first; the item's button image is then requested into the
        // same view, with gray3 as the color argument.
        AppUtils.loadImage(view.getContext(), moreTabItem.getButtonImage(), viewHolder.backgroundImage, R.color.gray3);

        return view;
    }

    public static class IslandViewHolder {
        public final AppCompatImageView backgroundImage;
        public final AppCompatImageView islandImage;
        public final TextView tourName;

        public IslandViewHolder(View root) {
            tourName = root.findViewById(R.id.tourName);
            backgroundImage = root.findViewById(R.id.backgroundImage);
            islandImage = root.findViewById(R.id.islandImage);
        }
    }
}
