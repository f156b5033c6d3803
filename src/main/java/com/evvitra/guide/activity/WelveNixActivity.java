/*
 * Reads a MoreTabItem from the intent and fills the screen from it. The item is final so that the
 * button's lambda can read its store link when the button is tapped, and the link opens through
 * ACTION_VIEW.
 */
package com.evvitra.guide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.MoreTabItem;

import app.activity.MoveTouchListener;
import app.base.BaseActivity2;
import app.util.AppUtils;

/**
 * One of the other islands' guides, from the Other Islands tab: its picture, its description and a
 * button that opens that guide's store page.
 */
public class WelveNixActivity extends BaseActivity2 {

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welvenix);
        initToolbar();
        // The caller must put the item under this key; the code below uses it without a null
        // check.
        final MoreTabItem item = (MoreTabItem) getIntent().getSerializableExtra("com.evvitra.guide.more.tab.item.extra");
        AppUtils.loadImage(this, item.getIslandImage(), (ImageView) findViewById(R.id.ivIsland), R.drawable.placeholder_icon);
        WebView description = findViewById(R.id.wvDescription);
        // The description sits in the page's scroll view, so the web view itself must not scroll.
        description.setOnTouchListener(MoveTouchListener.INSTANCE);
        // A null description is loaded as an empty string, so the web view shows a blank page
        // instead of receiving null.
        description.loadDataWithBaseURL(null, item.getDescription() == null ? "" : item.getDescription(), "text/html", "UTF-8", null);
        Button openApp = findViewById(R.id.btnOpenApp);
        // An empty button title keeps the label from the layout.
        if (!TextUtils.isEmpty(item.getButtonTitle())) {
            openApp.setText(item.getButtonTitle());
        }
        openApp.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getGooglePlay()))));
    }
}
