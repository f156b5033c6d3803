/*
 * Builds the page from the driving tab of the stored app content: the header image is loaded and
 * the how-to-use items are listed in a RecyclerView inside a NestedScrollView. The activity serves
 * as the adapter's click listener, so a tapped item reaches onItemClick, which opens
 * WebViewActivity with that item's title and content. The scroll reset is posted to the scroll
 * view so that it runs after the first layout.
 */
package com.evvitra.guide.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.DrivingTab;
import com.evvitra.guide.model.HowToUseItem;
import com.evvitra.guide.ui.webview.views.WebViewActivity;

import app.activity.NeedToKnowScrollTop;
import app.base.BaseActivity2;
import app.ui.adapter.HowToUseAdapter;
import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "Need to know" page: the how-to-use image and numbered how-to-use items of the driving tab;
 * an item opens its content as a web page.
 */
public class NeedToKnowActivity extends BaseActivity2 implements ItemAdapter.OnItemClickListener {

    public NestedScrollView scrollView;

    /**
     * Starts the page from any context; no extras are needed because everything is read from the
     * stored content.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NeedToKnowActivity.class));
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_to_know);
        initToolbar();
        setTitle(R.string.need_to_know);
        scrollView = findViewById(R.id.scrollView);

        DrivingTab drivingTab = App.getAppContent().getDrivingTab();
        // Starts empty, so a missing driving tab or how-to-use list still gives the adapter a list
        // and shows an empty page.
        List<HowToUseItem> items = new ArrayList<>();
        if (drivingTab != null) {
            AppUtils.loadImage(this, drivingTab.getHowToUseImage(),
                    (ImageView) findViewById(R.id.ivNeedToKnow), R.color.white);
            if (drivingTab.getHowToUse() != null) {
                items.addAll(drivingTab.getHowToUse());
            }
        }
        HowToUseAdapter adapter = new HowToUseAdapter(items);
        // Set before the adapter is attached, so clicks reach onItemClick from the first bind.
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.rvNeedToKnow);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Posted so the scroll runs after the list has been laid out.
        scrollView.post(new NeedToKnowScrollTop(this));
    }

    @Override
    public void onItemClick(Object item) {
        HowToUseItem howToUseItem = (HowToUseItem) item;
        WebViewActivity.launch(this, getString(R.string.need_to_know), howToUseItem.getItemTitle(),
                howToUseItem.getItemContent(), false);
    }
}
