/*
 * Shows a swipeable gallery of the images in an ImageHolder passed through the launching Intent,
 * with a caption and a "page of total" title for the current image. createPresenter reads the
 * ImageHolder and MediaItem extras into fields, and onCreate binds the views before calling
 * onGalleryReady through the presenter's view. onGalleryReady builds the pager adapter from the
 * holder's images and hooks page changes to showCaption, so imageHolder, viewPager and
 * imageDescription must all be set before it runs.
 */
package com.evvitra.guide.ui.gallery.views;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ImageHolder;
import com.evvitra.guide.model.MediaItem;

import app.tour.base.BaseActivity;
import gallery.presenter.GalleryPresenter;
import gallery.view.GalleryScrollRunnable;
import gallery.view.GalleryView;
import app.ui.adapter.ImagePagerAdapter2;

public class GalleryActivity extends BaseActivity implements GalleryView {
  public static final int INITIAL_PAGE = 0;

  public ImageHolder imageHolder;
  public MediaItem mediaItem;

  @BindView(R.id.viewPager)
  public ViewPager viewPager;

  @BindView(R.id.imageDescription)
  public TextView imageDescription;

  public ImagePagerAdapter2 pagerAdapter;


  @Override
  public Object createPresenter() {
    // Both extras are read by key; a missing extra leaves the field null, and onGalleryReady then
    // fails on imageHolder.getImages().
    imageHolder = (ImageHolder) getIntent().getSerializableExtra("com.evvitra.guide.activity.gallery.extra.image.holder");
    mediaItem = (MediaItem) getIntent().getSerializableExtra("com.evvitra.guide.activity.gallery.extra.media.item");

    return new GalleryPresenter();
  }

  @Override
  public void onGalleryReady() {
    updateAudioBar();

    initToolbar();

    // The adapter gets the holder's image list, and showCaption later reads captions back through
    // pagerAdapter.images.
    pagerAdapter = new ImagePagerAdapter2(getSupportFragmentManager(), imageHolder.getImages());
    viewPager.setAdapter(pagerAdapter);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(final int i) {
        showCaption(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });

    // Deferred so that the pager is laid out first
    viewPager.post(new GalleryScrollRunnable(this));

    // The guard keeps showCaption(0) from calling get(0) on an empty list, which would throw.
    if (imageHolder.getImages().size() > 0) {
      showCaption(INITIAL_PAGE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_gallery);

    // Binding has to come before onGalleryReady below, because that method uses viewPager and
    // imageDescription.
    ButterKnife.bind(this, getWindow().getDecorView());

    ((GalleryPresenter) presenter).view.onGalleryReady();

  }


  /**
   * Sets the caption text and a 1-based title. For example, position 2 of 5 images passes 3 and 5
   * to the gallery_caption format. The position must be a valid index into the adapter's image
   * list.
   */
  public final void showCaption(int position) {
    imageDescription.setText(pagerAdapter.images.get(position).getCaption());

    setTitle(getString(R.string.gallery_caption, position + 1,
        imageHolder.getImages().size()));
  }

}
