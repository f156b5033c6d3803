/*
 * Shows HTML passed in by launch inside a WebView, with a toolbar title and an optional audio bar.
 * launch puts the screen type, title, content and audio-bar flag into intent extras.
 * createPresenter reads them into fields, and setupViews later uses those fields to build the page
 * and the title, so the extras must be read before setupViews runs.
 */
package com.evvitra.guide.ui.webview.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;

import app.tour.base.BaseActivity;
import app.tour.presenter.TourPresenter;
import app.tour.view.TourView;

public class WebViewActivity extends BaseActivity implements TourView {
    @BindView(R.id.webView)
    public WebView webView;
    public String screenType;
    public String contentHtml;
    public String screenTitle;
    public boolean showAudioBar;

    @Override
    public Object createPresenter() {
        screenType = getIntent().getStringExtra(SCREEN_TYPE_EXTRA);
        contentHtml = getIntent().getStringExtra(DATA_EXTRA);
        screenTitle = getIntent().getStringExtra(TITLE_EXTRA);
        showAudioBar = getIntent().getBooleanExtra(SHOW_AUDIO_BAR_EXTRA, true);
        return new TourPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a presenter the method returns before any layout or binding is set.
        if (presenter == null) {
            return;
        }
        setContentView(R.layout.activity_toor_web_view);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        ((TourPresenter)presenter).view.setupViews();
    }

    @Override
    public void setupViews() {
        // This calls the base class version directly, not the override below, so showAudioBar and
        // the bottom margin are not applied here.
        super.updateAudioBar();
        initToolbar();
        this.webView.getSettings().setJavaScriptEnabled(true);
        if (contentHtml != null) {
            // With a screen type the title is shown as a heading above the content
            String content = screenType != null ? "<body style='margin:20px;'>"
                    + "<h1 style='font-size:178%;font-family:arial,helvetica,sans-serif;font-weight:560'>" + screenTitle + "</h1><hr style='height:4px;border-width:0;color:black;background-color:black;margin-bottom:30px'>"
                    : "<body style='margin:20px;'>";
            // For screen type "Info", title "Hi" and content "<p>x</p>", the page is the margin
            // body, an h1 "Hi", a rule, then "<p>x</p></body>". With no screen type, only the body
            // wrapper is added.
            content = content + contentHtml + "</body>";

            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        // The window title is the screen type when one is given, and otherwise the passed title.
        setTitle(screenType == null ? screenTitle : screenType);
    }

    public void onAudioBarUpdated() {}

    @Override
    public void updateAudioBar() {
        if (showAudioBar) {
            super.updateAudioBar();
        } else {
            minAudioBar.setVisibility(View.GONE);
        }
        // The WebView's bottom margin follows the bar: it is min_audio_bar_size in pixels when the
        // bar is visible, and 0 when the bar is hidden or gone.
        int visible = minAudioBar.getVisibility() == View.VISIBLE ? getResources()
                .getDimensionPixelSize(R.dimen.min_audio_bar_size) : 0;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        params.bottomMargin = visible;
        webView.setLayoutParams(params);
    }

    private static final String SHOW_AUDIO_BAR_EXTRA = "com.evvitra.guide.activity.web.view.show.audio.bar.extra";
    private static final String DATA_EXTRA = "com.evvitra.guide.activity.web.view.content.extra";
    private static final java.lang.String SCREEN_TYPE_EXTRA = "com.evvitra.guide.screen.type.extra";
    private static final java.lang.String TITLE_EXTRA = "com.evvitra.guide.screen.title.extra";

    /**
     * Only launch sets these extras, since their keys are private. When read back, showAudioBar
     * defaults to true if the extra is missing.
     */
    public static void launch(Context context, String contentTypeExtra, String title, String content, boolean showAudioBar) {
        Intent launchIntent = new Intent(context, WebViewActivity.class);
        launchIntent.putExtra(SCREEN_TYPE_EXTRA, contentTypeExtra);
        launchIntent.putExtra(DATA_EXTRA, content);
        launchIntent.putExtra(TITLE_EXTRA, title);
        launchIntent.putExtra(SHOW_AUDIO_BAR_EXTRA, showAudioBar);
        context.startActivity(launchIntent);
    }
}
