/*
 * Shows the story screen: a header image and an HTML description from the app content, plus a
 * vertical list of team members. onCreate sets the layout, has the presenter's view run
 * setupViews, and then asks the presenter to loadContent; the results arrive through
 * showTourGuideContent and showTeamMembers. While the activity is resumed it is registered on
 * EventBus, so a ToggleFlag event with enabled false triggers another loadContent.
 */
package com.evvitra.guide.ui.tourguide.ourstory.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.TeamMember;
import com.evvitra.guide.model.TourGuideTab;

import app.ui.adapter.TeamMemberAdapter;
import app.analytics.EventBus;
import app.analytics.ToggleFlag;
import app.base.BaseActivity2;
import app.feature.team.presenter.TeamPresenter;
import app.feature.team.view.TeamView;
import app.util.AppUtils;

import com.squareup.otto.Subscribe;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class OurStoryActivity extends BaseActivity2 implements TeamView {
  public HashMap viewCache;

  @Override
  public Object createPresenter() {
    return new TeamPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_our_story);
    TeamPresenter teamPresenter = (TeamPresenter)this.presenter;
    teamPresenter.view.setupViews();
    teamPresenter.loadContent();
  }

  /**
   * Receives events only between onResume and onPause, since registration happens there. A null
   * event, or one with enabled true, is ignored.
   */
  @Subscribe
  public final void onDataUpdated(ToggleFlag event) {
    if(event != null && !event.enabled) {
      ((TeamPresenter)this.presenter).loadContent();
    }

  }

  @Override
  public void showTeamMembers(List<TeamMember> teamMembers) {
    Intrinsics.checkNotNullParameter(teamMembers, "teamMembers");
    // Each call sets a fresh adapter and a vertical LinearLayoutManager (orientation 1, not
    // reversed), replacing any earlier list.
    TeamMemberAdapter adapter = new TeamMemberAdapter(teamMembers);
    ((RecyclerView)this.findCachedView(R.id.rvTeamMembers)).setLayoutManager(new LinearLayoutManager(this, 1, false));
    ((RecyclerView)this.findCachedView(R.id.rvTeamMembers)).setAdapter(adapter);
  }

  /**
   * Uses the same id-keyed view cache as FollowUsActivity. The map is created lazily, and a null
   * lookup is stored yet searched again on the next call because get returns null.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void showTourGuideContent() {
    AppContent content = App.getAppContent();
    Intrinsics.checkNotNullExpressionValue(content, "App.getContent()");
    TourGuideTab tourGuideTab = content.getTourGuideTab();
    // Without a tour guide tab nothing is shown. The header image loads only when getMenuImage is
    // non-empty.
    if(tourGuideTab != null) {
      if(!TextUtils.isEmpty((CharSequence)tourGuideTab.getMenuImage())) {
        String menuImage = tourGuideTab.getMenuImage();
        AppUtils.loadImage(this, menuImage, (AppCompatImageView)this.findCachedView(R.id.ivOurStory), R.color.white);
      }

      String bodyStart = "<body style='margin:20px;'>";
      String bodyEnd = "</body>";
      String description = tourGuideTab.getDescription();
      // The description is wrapped in a body with a 20px margin, so "<p>Hi</p>" becomes "<body
      // style='margin:20px;'><p>Hi</p></body>". The html is built before the null check, but it is
      // loaded only when the description is not null.
      String html = bodyStart + description + bodyEnd;
      if(description != null) {
        ((WebView)this.findCachedView(R.id.webView)).loadDataWithBaseURL((String)null, html, "text/html", "utf-8", (String)null);
      }
    }

  }

  @Override
  public void setupViews() {
    this.initToolbar();
    this.setTitle(R.string.our_story);
    ((WebView)this.findCachedView(R.id.webView)).setOnTouchListener(MoveTouchListener.INSTANCE);
    // The WebView gets the move-consuming listener and is made non-scrolling and non-focusable.
    // The utf-8 default matches the encoding passed to loadDataWithBaseURL.
    WebView webView = (WebView)this.findCachedView(R.id.webView);
    Intrinsics.checkNotNullExpressionValue(webView, "webView");
    webView.setScrollContainer(false);
    webView = (WebView)this.findCachedView(R.id.webView);
    Intrinsics.checkNotNullExpressionValue(webView, "webView");
    webView.setFocusable(false);
    webView = (WebView)this.findCachedView(R.id.webView);
    Intrinsics.checkNotNullExpressionValue(webView, "webView");
    webView.setFocusableInTouchMode(false);
    WebView settingsWebView = (WebView)this.findCachedView(R.id.webView);
    Intrinsics.checkNotNullExpressionValue(settingsWebView, "webView");
    WebSettings settings = settingsWebView.getSettings();
    Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
    settings.setDefaultTextEncodingName("utf-8");
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.unregisterQuietly(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.registerQuietly(this);
  }
}
