/*
 * Pages through a list of MediaItems in a CustomViewPager with a circle indicator. The list
 * arrives through the arguments written by newInstance. onActivityCreated sets the gallery
 * button's visibility, attaches the adapter, and queues GalleryPlaybackUpdater and
 * ViewPagerResizer on the pager. Child YouTube pages report removals through onMediaItemRemoved,
 * which edits the adapter's list and hides the whole fragment once no pages remain.
 */
package com.evvitra.guide.fragment.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.MediaItem;
import com.evvitra.guide.view.CustomViewPager;

import app.base.AppFragment;
import app.ui.adapter.MediaPagerAdapter;
import app.util.AppUtils;
import app.download.ui.GalleryPlaybackUpdater;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import app.download.ui.ViewPagerResizer;

public class GalleryFragment extends AppFragment
        implements ViewPager.OnPageChangeListener, YouTubeFragment.ItemRemovalListener {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;

    @BindView(R.id.buttonGallery)
    public View buttonGallery;

    @BindView(R.id.galleryIndicator)
    public CircleIndicator galleryIndicator;

    /**
     * It starts as an empty list, so a missing argument yields an empty pager rather than a null
     * list.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public MediaPagerAdapter pagerAdapter;
    public boolean userVisible;
    /**
     * Filled from AppUtils.getConfig().x in onActivityCreated.
     */
    public int offscreenPageLimit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key must match the one written in newInstance. The cast is unchecked, so any other
        // value stored under that key fails only at use.
        if (getArguments() != null && getArguments().containsKey("com.evvitra.guide.gallery.media.item.list.extra"))
            mediaItems = (ArrayList<MediaItem>) getArguments().getSerializable("com.evvitra.guide.gallery.media.item.list.extra");

        offscreenPageLimit = AppUtils.getConfig().x;
        boolean hasYoutube = false;
        // The loop stops at the first YouTube item, because one is enough to hide the button.
        for (MediaItem mediaItem : mediaItems) {
            if (mediaItem.getType() == MediaItem.Type.YOUTUBE) {
                hasYoutube = true;
                break;
            }
        }
        // Hide the gallery button if there is a YouTube item or only one item
        buttonGallery.setVisibility(hasYoutube || mediaItems.size() <= 1 ? View.GONE : View.VISIBLE);
        // Setting up adapter
        pagerAdapter = new MediaPagerAdapter(getChildFragmentManager(), mediaItems);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // post defers both runnables until the pager's message queue runs them, after the adapter
        // is set. They run in the order posted: playback update first, then resizing.
        viewPager.post(new GalleryPlaybackUpdater(this));
        viewPager.post(new ViewPagerResizer(this));
        // The indicator is attached only for two or more pages; with one page or none it is
        // hidden.
        if (mediaItems.size() > 1) {
            galleryIndicator.setViewPager(viewPager);
        } else {
            galleryIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Use this factory so the list is stored under the key that onActivityCreated reads.
     */
    public static GalleryFragment newInstance(ArrayList<MediaItem> mediaItemList) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.evvitra.guide.gallery.media.item.list.extra", mediaItemList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * The page-change callbacks have empty bodies, so registering this listener in
     * onActivityCreated has no visible effect.
     */
    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onMediaItemRemoved(MediaItem mediaItem) {
        // A null item is ignored. remove matches by equals, and the adapter is refreshed only if
        // something was removed. The empty check runs in either case: with a single YouTube page,
        // removing it leaves count 0 and the fragment's view is hidden.
        if (mediaItem != null) {
            if (pagerAdapter.mediaItems.remove(mediaItem)) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (pagerAdapter.getCount() == 0) {
                View view = getView();
                if (view != null) view.setVisibility(View.GONE);
            }
        }
    }
}
