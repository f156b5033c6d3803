/*
 * Plays a muted, slowed background video on a TextureView scaled to fill the screen. On first
 * launch it shows the onboarding pager with optional music; on later launches it shows the welcome
 * fragment. hideLoading measures the screen and the bundled video so VideoScalePresenter can fit
 * the video, and setImageMatrix applies a transform to the video view. The video player is kept on
 * the presenter and the music player on the activity. Both are paused in onPause and released in
 * onDestroy, and onResume restarts the video and reapplies the music state.
 */
package com.evvitra.guide.ui.onboarding.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.base.BasePresenterActivity;
import app.login.AutoPlayOnPreparedListener;
import app.core.guide.ui.onboarding.presenter.VideoCompletionListener;
import app.login.VideoScalePresenter;
import app.onboarding.OnBoardingPagerAdapter;
import app.onboarding.ui.ImageMatrixView;
import app.core.guide.ui.onboarding.support.MusicCompletionListener;
import app.onboarding.ui.WelcomePagerSetupRunnable;

import java.io.IOException;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeActivity extends BasePresenterActivity implements ImageMatrixView, TextureView.SurfaceTextureListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.frame)
    public FrameLayout frame;

    @BindView(R.id.rlOnBoardingDialog)
    public RelativeLayout rlOnBoardingDialog;

    @BindView(R.id.ivMusic)
    public AppCompatImageView ivMusic;

    @BindView(R.id.ivHeader)
    public AppCompatImageView ivHeader;

    @BindView(R.id.view)
    public View view;

    @BindView(R.id.videoView)
    public TextureView videoView;

    @BindView(R.id.dummyView)
    public View dummyView;

    @BindView(R.id.obtViewPager)
    public ViewPager obtViewPager;

    @BindView(R.id.pagerIndicator)
    public CircleIndicator pagerIndicator;

    @BindView(R.id.tvNext)
    public TextView tvNext;

    /**
     * Background music player. updateMusicState creates it when music is first turned on, and it
     * is null before that and after onDestroy.
     */
    public MediaPlayer mediaPlayer;

    /**
     * These flags are read from the start intent in createPresenter. disableGuest and showCancel
     * are passed on to WelcomeFragment as arguments.
     */
    public boolean disableGuest;

    /**
     * When this is true and the user is not logged in, back closes every activity in the task with
     * this affinity instead of only this screen.
     */
    public boolean finishOnBack;

    public boolean showCancel;

    /**
     * True makes updateMusicState show the sound-on icon and play the music at full volume; false
     * sets the sound-off icon and silences any existing player.
     */
    public boolean muted;

    /**
     * Screen size in pixels. hideLoading measures it, and it is used to refit the video and to
     * size the video view.
     */
    public int screenWidth;

    public int screenHeight;

    public static final int DEFAULT_TOUR_ID = 0;

    /**
     * Starts the welcome screen.
     *
     * @param context   the context to start from
     * @param playSound whether the background music is played
     */
    public static void startWelcome(Context context, boolean playSound) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // playSound is stored under the is.mute extra, which hideLoading reads into muted, so true
        // starts the music on first launch.
        intent.putExtra("com.evvitra.guide.activity.welcome.extra.is.mute", playSound);
        context.startActivity(intent);
    }

    @Override
    public void checkLoginState() {
    }

    @Override
    public Object createPresenter() {
        // The current value is kept as the default when the extra is absent.
        currentTourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", currentTourId);
        disableGuest = getIntent().getBooleanExtra("com.evvitra.guide.activity.Welcome.extra.disable.guest", false);
        showCancel = getIntent().getBooleanExtra("com.evvitra.guide.activity.welcome.extra.show.cancel", false);
        finishOnBack = getIntent().getBooleanExtra("com.evvitra.guide.activity.welcome.extra.is.finish", false);
        return new VideoScalePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Views are bound against the decor view after setContentView, so the layout already
        // exists.
        ButterKnife.bind(this, getWindow().getDecorView());
        ((VideoScalePresenter) presenter).view.hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Back behaves normally when the user is logged in or finishOnBack is off.
        if (prefs.isLogged() || !finishOnBack) {
            super.onBackPressed();
        } else finishAffinity();
    }

    @Override
    public void hideLoading() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The screen height is stored in the field and kept in a local for fitVideoToView.
        int height = screenHeight = getResources().getDisplayMetrics().heightPixels;
        VideoScalePresenter videoPresenter = (VideoScalePresenter) presenter;
        int width = screenWidth;
        try {
            // Read the size of the bundled video so it can be scaled to the screen
            AssetFileDescriptor descriptor = App.instance.getAssets().openFd("video/welcome_screen_video.mp4");
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // extractMetadata returns the video dimensions as text, which is parsed into floats
            // for the presenter's scaling.
            String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoPresenter.videoHeight = Float.parseFloat(heightText);
            videoPresenter.videoWidth = Float.parseFloat(widthText);
            videoPresenter.fitVideoToView(width, height);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The video player itself is created once the texture's surface exists, in
        // onSurfaceTextureAvailable.
        videoView.setSurfaceTextureListener(this);

        // Later launches go straight to the welcome fragment; the first launch shows the
        // onboarding pager.
        if (!Prefs.getPrefs().isFirstLaunch()) {
            showWelcomeFragment();
        } else {
            // muted is set during onCreate, so the first onResume already applies it through
            // updateMusicState.
            muted = getIntent().getBooleanExtra("com.evvitra.guide.activity.welcome.extra.is.mute", false);

            final OnBoardingPagerAdapter pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
            // Keeps up to four pages on each side of the current one alive, so pages are not
            // recreated while swiping.
            obtViewPager.setOffscreenPageLimit(4);
            // Posting runs the pager setup on a later pass of the main loop, after this call chain
            // returns.
            obtViewPager.post(new WelcomePagerSetupRunnable(this, pagerAdapter));
            toolbar.setVisibility(View.VISIBLE);
            rlOnBoardingDialog.setVisibility(View.VISIBLE);
        }
    }


    public final void showWelcomeFragment() {
        // Clearing the flag makes every later start skip the onboarding pager.
        Prefs.getPrefs().setFirstLaunch(false);
        // Tints the overlay with alpha 132 out of 255, about 52 percent opacity.
        view.setBackgroundColor(Color.argb(132, 29, 151, 136));
        toolbar.setVisibility(View.GONE);
        rlOnBoardingDialog.setVisibility(View.GONE);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // With muted cleared, the next onResume shows the sound-off icon and keeps a stopped
        // player silent.
        muted = false;

        frame.setVisibility(View.VISIBLE);
        Bundle arguments = new Bundle();
        arguments.putBoolean("com.evvitra.guide.activity.Welcome.extra.disable.guest", disableGuest);
        arguments.putBoolean("com.evvitra.guide.activity.welcome.extra.show.cancel", showCancel);
        Fragment fragment = new WelcomeFragment();
        fragment.setArguments(arguments);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, fragment, WelcomeFragment.class.getName());
        // commitAllowingStateLoss lets the swap happen even after state has been saved, at the
        // cost that the swap may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        videoView.setTransform(matrix);
        // The view is sized to the measured screen so that the transform maps onto the full
        // screen.
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both players are paused here: the music on the activity and the video on the presenter.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        if (((VideoScalePresenter) presenter).mediaPlayer != null && ((VideoScalePresenter) presenter).mediaPlayer.isPlaying()) {
            ((VideoScalePresenter) presenter).mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the muted state, which can start or silence the music.
        updateMusicState();

        ((VideoScalePresenter) presenter).fitVideoToView(screenWidth, screenHeight);

        // Restarts the video player if one exists; before the surface is available there is none.
        if (((VideoScalePresenter) presenter).mediaPlayer != null) {
            ((VideoScalePresenter) presenter).mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        // Both players are released and cleared so nothing refers to a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        VideoScalePresenter videoPresenter = (VideoScalePresenter) presenter;
        if (videoPresenter.mediaPlayer != null) {
            videoPresenter.mediaPlayer.release();
            videoPresenter.mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        VideoScalePresenter videoPresenter = (VideoScalePresenter) presenter;
        // A new Surface wraps each texture received, so a player kept from an earlier texture is
        // moved onto the new surface and restarted.
        Surface videoSurface = new Surface(surface);
        try {
            MediaPlayer player = videoPresenter.mediaPlayer;
            if (player != null) {
                player.setSurface(videoSurface);
                videoPresenter.mediaPlayer.start();
            } else {
                AssetFileDescriptor descriptor = App.instance.getAssets().openFd("video/welcome_screen_video.mp4");
                videoPresenter.mediaPlayer = new MediaPlayer();
                videoPresenter.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                        descriptor.getLength());
                videoPresenter.mediaPlayer.setSurface(videoSurface);
                // setPlaybackParams is available from API 23; older devices play at normal speed.
                // A speed of 0.75 plays the video at three quarters of its normal speed.
                if (Build.VERSION.SDK_INT >= 23) {
                    MediaPlayer videoPlayer = videoPresenter.mediaPlayer;
                    videoPlayer.setPlaybackParams(videoPlayer.getPlaybackParams().setSpeed(0.75F));
                }
                // prepareAsync returns at once, and the player becomes ready only when preparation
                // finishes and the prepared listener is called.
                videoPresenter.mediaPlayer.prepareAsync();
                // The video's own sound is muted, so any audio comes only from the music player.
                videoPresenter.mediaPlayer.setVolume(0.0F, 0.0F);
                videoPresenter.mediaPlayer.setOnPreparedListener(AutoPlayOnPreparedListener.INSTANCE);
                videoPresenter.mediaPlayer.setOnCompletionListener(VideoCompletionListener.INSTANCE);
            }
        } catch (IOException e) {
            // If the asset cannot be opened, no video player is created.
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 121 with RESULT_OK ends the welcome flow. When this activity is the task root,
        // main is restarted first so that finishing does not leave an empty task.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            if (this.isTaskRoot()) {
                MainActivity.restartMain(WelcomeActivity.this);
            }

            this.finish();
        }
    }

    public final void updateMusicState() {
        if (muted) {
            ivMusic.setImageDrawable(getDrawable(R.drawable.sound_on_with_padding));
            if (mediaPlayer == null) {
                // The music player is created from the raw resource the first time music is turned
                // on and reused afterwards.
                mediaPlayer = MediaPlayer.create(this, R.raw.teardrop);
                mediaPlayer.setOnCompletionListener(MusicCompletionListener.INSTANCE);
                mediaPlayer.start();
            } else {
                mediaPlayer.start();
                // An existing player is started again and brought back to full volume.
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
        } else {
            ivMusic.setImageDrawable(getDrawable(R.drawable.sound_off_with_padding));

            if (mediaPlayer == null) {
                // With no player yet there is nothing to silence.
                return;
            }

            // Volume zero keeps the player running silently, so turning music back on only has to
            // restore the volume.
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }
}
