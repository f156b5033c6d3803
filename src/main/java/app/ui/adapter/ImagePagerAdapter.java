/*
 * Supplies a ViewPager with one page per image, each page inflated from the tour location pager
 * item and loaded through AppUtils, passing R.color.white. The page view itself is the key object:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it from the pager.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.Image;

import java.util.ArrayList;

import app.util.AppUtils;

public final class ImagePagerAdapter extends PagerAdapter {
    /**
     * The list is held by reference and read for both the count and the page content.
     */
    public ArrayList<Image> images;

    public ImagePagerAdapter(ArrayList<Image> listImage) {
        images = listImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is read live, so after the list changes the pager must be told through
        // notifyDataSetChanged.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.tour_location_viewpager_item, container, false);
        Context context = container.getContext();
        Object object = images.get(position);
        String image = ((Image) object).getImage();
        AppUtils.loadImage(context, image, (AppCompatImageView) view.findViewById(R.id.ivItem), R.color.white);
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
