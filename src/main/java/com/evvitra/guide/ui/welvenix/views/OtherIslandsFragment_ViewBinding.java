/*
 * Binds OtherIslandsFragment.listView by finding the required listView under the given root and
 * casting it to ParallaxListView; a missing view or wrong type makes the binding throw.
 */
package com.evvitra.guide.ui.welvenix.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.evvitra.guide.maui.R;

public class OtherIslandsFragment_ViewBinding implements Unbinder {
  @Override 
  public void unbind() {
  }
  
  public OtherIslandsFragment_ViewBinding(OtherIslandsFragment otherIslandsFragment,
      View view) {
    otherIslandsFragment.listView = Utils.castView(Utils.findRequiredView(view, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'", ParallaxListView.class);
  }
}
