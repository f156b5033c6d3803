/*
 * Shows a tour's about page: a gallery of its images above a list of about items, each of which
 * opens as web content. onCreate stops early when no presenter exists; otherwise it inflates the
 * layout, binds views and calls onViewReady on the presenter's view. onViewReady reads the about
 * data from the tour menu, turns each image into an image media item for showMediaItems, fills the
 * list and logs an analytics event. A tap on a gallery item opens the full gallery, and a tap on a
 * list item opens a web view screen.
 */
package com.evvitra.guide.ui.tour.tourqa.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.fragment.gallery.GalleryFragment;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AboutItem;
import com.evvitra.guide.model.Image;
import com.evvitra.guide.model.ImageHolder;
import com.evvitra.guide.model.MediaItem;
import com.evvitra.guide.model.TourAbout;
import com.evvitra.guide.ui.gallery.views.GalleryActivity;
import com.evvitra.guide.ui.webview.views.WebViewActivity;

import analytics.store.Analytics;
import app.ui.adapter.AboutAdapter;
import app.ui.adapter.ItemAdapter;
import app.download.ui.GalleryBaseFragment;
import app.base.BasePresenter;
import app.medialist.presenter.MediaListPresenter;
import app.medialist.view.MediaListView;
import app.medialist.view.ScrollToTopRunnable;
import app.tour.base.BaseActivity;

import java.util.ArrayList;

public class AboutTourActivity extends BaseActivity implements MediaListView, GalleryBaseFragment.GalleryCallbacks, ItemAdapter.OnItemClickListener {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.galleryContainer) public View galleryContainer;
    @BindView(com.facebook.stetho.R.id.scrollView) public NestedScrollView scrollView;

    public TourAbout tourAbout;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a presenter the layout is never set and the views are never bound.
        if (presenter == null) return;
        setContentView(R.layout.activity_about_tour);
        ButterKnife.bind(this);
        ((MediaListPresenter) presenter).view.onViewReady();
    }

    @Override public Object createPresenter() {
        return new MediaListPresenter();
    }

    @Override public void showMediaItems(ArrayList<MediaItem> mediaItems) {
        if (mediaItems.size() > 0) {
            galleryContainer.setVisibility(View.VISIBLE);
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.galleryContainer,
                    GalleryFragment.newInstance(mediaItems), null);
            fragmentTransaction.commit();
        }

        // The scroll reset runs even when the gallery stays hidden, and it is posted so it runs
        // after the current work on the main thread.
        scrollView.post(new ScrollToTopRunnable(this));
    }

    @Override public void onMediaItemSelected(MediaItem mediaItem) {
        // The gallery screen receives every about image as a holder, together with the item that
        // was tapped.
        final ImageHolder imageHolder = new ImageHolder(tourAbout.getImages());
        final Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("com.evvitra.guide.activity.gallery.extra.image.holder", imageHolder);
        intent.putExtra("com.evvitra.guide.activity.gallery.extra.media.item", mediaItem);
        startActivity(intent);
    }

    @Override public void onGalleryClosed() {

    }

    @Override public void onViewReady() {
        initToolbar();
        updateAudioBar();

        tourAbout = tour.getTourMenu().getTourAbout();
        // Without about data the list stays empty, no gallery is shown and no analytics event is
        // logged.
        if (tourAbout != null) {
            final BasePresenter mediaListPresenter = (MediaListPresenter) presenter;
            final ArrayList<MediaItem> mediaItems = new ArrayList<>();
            // One image media item per about image, in order; an empty image list leaves the
            // gallery hidden.
            for (Image image : tourAbout.getImages()) {
                mediaItems.add(new MediaItem(MediaItem.Type.IMAGE, image.getImage()));
            }
            ((MediaListView) mediaListPresenter.view).showMediaItems(mediaItems);

            final ItemAdapter adapter = new AboutAdapter(tourAbout.getItems());
            // Taps on list rows come back to onItemClick.
            adapter.listener = this;
            recyclerView.setAdapter(adapter);

            Analytics.logEvent("About Item Opened", App.paramsMap(tourAbout.getNavTitle()));
        }
    }

    @Override public void onItemClick(Object item) {
        AboutItem aboutItem = (AboutItem) item;
        // The web screen is labelled with the FAQ string resource and is asked to show the audio
        // bar.
        final String screenType = getString(R.string.tour_faq);
        final String title = aboutItem.getItemTitle();
        final String mContent = aboutItem.getItemContent();
        final Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("com.evvitra.guide.screen.type.extra", screenType);
        intent.putExtra("com.evvitra.guide.activity.web.view.content.extra", mContent);
        intent.putExtra("com.evvitra.guide.screen.title.extra", title);
        intent.putExtra("com.evvitra.guide.activity.web.view.show.audio.bar.extra", true);
        startActivity(intent);
    }

    @Override public void onFullscreenChanged(boolean isFullscreen) {

    }

    public void onDataLoaded() {

    }
}
