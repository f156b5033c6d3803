/*
 * Shows a screen of four tappable items and sends each tap to one shared click handler. onCreate
 * sets the layout and then has the presenter's view run setupViews. setupViews sets the toolbar
 * and title and gives each item an OnClickHandler with its own index from 0 to 3. Views are
 * fetched through findCachedView, so repeated lookups of one id reuse the first result.
 */
package com.evvitra.guide.ui.tourguide.followus.views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.evvitra.guide.maui.R;

import app.base.BaseActivity2;
import app.feature.redeem.presenter.RedeemPresenter;
import app.feature.redeem.view.RedeemView;

import java.util.HashMap;

public final class FollowUsActivity extends BaseActivity2 implements RedeemView {
  public static final int DEFAULT_VALUE;
  public HashMap viewCache;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public Object createPresenter() {
    return new RedeemPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_follow_us);
    ((RedeemPresenter)this.presenter).view.setupViews();
  }

  /**
   * Keeps found views in viewCache keyed by id and creates the map on first use. A null lookup is
   * stored too, but because get then returns null, that id is searched again on the next call.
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
  public void setupViews() {
    this.initToolbar();
    this.setTitle(this.getString(R.string.follow_us));
    // The index tells the shared click handler which button was pressed
    ((MaterialCardView)this.findCachedView(R.id.cvFollowIG)).setOnClickListener(new OnClickHandler(0, this));
    ((MaterialCardView)this.findCachedView(R.id.cvFollowFB)).setOnClickListener(new OnClickHandler(1, this));
    ((MaterialCardView)this.findCachedView(R.id.cvFollowTwitter)).setOnClickListener(new OnClickHandler(2, this));
    ((AppCompatTextView)this.findCachedView(R.id.tvEmailMe)).setOnClickListener(new OnClickHandler(3, this));
  }
}
