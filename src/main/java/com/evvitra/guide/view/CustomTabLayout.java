/*
 * Tab strip that, once linked to a ViewPager, gives each tab a centred text view in a regular font
 * from the app assets and switches the first tab to a bold asset font. A selection listener built
 * around this layout is registered in the constructor.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ui.listeners.CustomTabLayoutListener;

import java.util.ArrayList;
import java.util.List;

public final class CustomTabLayout extends TabLayout {
    public final List<String> tabTitles = new ArrayList();
    /**
     * Holds the first tab title's face from before the bold font is applied; it is set only while
     * null, so later setups keep the first saved face.
     */
    public Typeface defaultTypeface;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTabLayoutListener listener = new CustomTabLayoutListener(this);
        addOnTabSelectedListener(listener);
    }

    // Gives every tab a custom title view; the first tab starts out bold.
    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        // Must run first, because it builds the tabs from the pager that the loop below then
        // decorates.
        super.setupWithViewPager(viewPager, autoRefresh);
        int i = 0;

        for (int tabCount = this.getTabCount(); i < tabCount; ++i) {
            TabLayout.Tab tab = this.getTabAt(i);
            if (tab != null) {
                TextView tabTitle = new AppCompatTextView(this.getContext(), null);
                // 17 is the value of Gravity.CENTER.
                tabTitle.setGravity(17);
                Context context = this.getContext();
                AssetManager assets = context.getAssets();
                tabTitle.setTypeface(Typeface.createFromAsset(assets, "fonts/SF-Pro-Text-Regular.ttf"));
                TextViewCompat.setTextAppearance(tabTitle, com.evvitra.guide.maui.R.style.CustomTabTitleStyle);
                if (i == 0) {
                    // Read after the text appearance is applied and before the bold font replaces
                    // it.
                    if (defaultTypeface == null) {
                        defaultTypeface = tabTitle.getTypeface();
                    }
                    context = this.getContext();
                    assets = context.getAssets();
                    tabTitle.setTypeface(Typeface.createFromAsset(assets, "fonts/SF-Pro-Text-Bold.otf"));
                }

                tab.setCustomView(tabTitle);
            }
        }

    }

}
