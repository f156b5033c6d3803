/*
 * Pages through images, creating one ImageFragment per page with its Image passed as a
 * serializable argument; images are put in ImageOrderComparator order first.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvitra.guide.fragment.ImageFragment;
import com.evvitra.guide.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePagerAdapter2 extends FragmentPagerAdapter {

    public final List<Image> images;

    public ImagePagerAdapter2(FragmentManager fm, List<Image> mediaList) {
        super(fm);

        // The caller's list is sorted in place, then its items are copied into a new list, so
        // later changes to mediaList do not reach the adapter.
        Collections.sort(mediaList, ImageOrderComparator.INSTANCE);
        this.images = new ArrayList<>();
        this.images.addAll(mediaList);
    }

    @Override
    public Fragment getItem(int position) {
        Image item = images.get(position);
        Fragment videoFragment = new ImageFragment();
        Bundle arguments = new Bundle();
        // ImageFragment has to read the Image back under this same key.
        arguments.putSerializable("com.evvitra.guide.gallery.media.image.extra", item);
        videoFragment.setArguments(arguments);
        return videoFragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
