package app.ui.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.evvitra.guide.view.CustomTabLayout;

/**
 * Listener for handling custom tablayout actions
 * */
public final class CustomTabLayoutListener implements TabLayout.OnTabSelectedListener {

    public final CustomTabLayout tabLayout;

    public CustomTabLayoutListener(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabReselected( TabLayout.Tab tab) {

    }

    /**
     * Shows the tab's custom text view in the bold font.
     *
     * @param tab The tab
     */
    @Override
    public void onTabSelected( TabLayout.Tab tab) {

        // Only tabs whose custom view is an AppCompatTextView are restyled; null tabs and other
        // views are left alone.
        View view = tab != null ? tab.getCustomView() : null;
        if (view instanceof AppCompatTextView) {
            AppCompatTextView it = (AppCompatTextView) view;
            Context context = tabLayout.getContext();
            // The font is loaded from assets on every selection; a missing asset file makes
            // createFromAsset throw.
            it.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Bold.otf"));
        }

    }

    /**
     * Restores the layout's default typeface on the tab's custom text view.
     *
     * @param tab The tab
     */
    @Override
    public void onTabUnselected( TabLayout.Tab tab) {

        View view = tab != null ? tab.getCustomView() : null;
        if (view instanceof AppCompatTextView) {
            AppCompatTextView it = (AppCompatTextView) view;
            // Uses the typeface kept by the layout, so selected and unselected tabs switch between
            // exactly two fonts.
            it.setTypeface(tabLayout.defaultTypeface);
        }

    }


}
