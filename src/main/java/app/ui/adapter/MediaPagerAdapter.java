/*
 * Pages through a list of MediaItem, creating an ImageFragment or a YouTubeFragment for each
 * position according to the item's type. The item is handed over in the fragment's arguments, and
 * the base CachedFragmentPagerAdapter tracks the live pages by position.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvitra.guide.fragment.gallery.ImageFragment;
import com.evvitra.guide.fragment.gallery.YouTubeFragment;
import com.evvitra.guide.model.MediaItem;

import java.util.List;

public class MediaPagerAdapter extends CachedFragmentPagerAdapter {

    /**
     * Holds the caller's list reference, and getCount and getItem read it on every call, so
     * changes to the list show after notifyDataSetChanged.
     */
    public final List<MediaItem> mediaItems;

    public MediaPagerAdapter(FragmentManager autoSyncFragments, List<MediaItem> mediaItems) {
        super(autoSyncFragments);
        this.mediaItems = mediaItems;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        MediaItem item = mediaItems.get(position);

        // type ordinal 0 is shown as an image, ordinal 2 as a YouTube video
        switch (item.getType().ordinal()) {
            case 0: {
                fragment = new ImageFragment();
                Bundle bundle = new Bundle();
                // Both types store the whole item as a Serializable under the same argument key.
                bundle.putSerializable("com.evvitra.guide.gallery.media.item.extra", item);
                fragment.setArguments(bundle);
                break;
            }
            case 2: {
                fragment = new YouTubeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.evvitra.guide.gallery.media.item.extra", item);
                fragment.setArguments(bundle);
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mediaItems.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager treats every
        // page as gone and rebuilds them all from getItem.
        return -2;
    }
}
