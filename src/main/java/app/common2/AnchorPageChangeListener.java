/*
 * Keeps the anchor sheet tied to the pager's current page: each page selection posts an
 * AnchorViewRunnable, which makes the sheet look up its scrolling child again.
 */
package app.common2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evvitra.guide.view.AnchorSheetBehavior;

public class AnchorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final ViewPager pager;
    public final AnchorSheetBehavior<View> sheet;

    public AnchorPageChangeListener(ViewPager pager, View view, Placeholder notificationManagerPlaceholder) {
        this.pager = pager;
        sheet = AnchorSheetBehavior.from(view);
    }

    @Override
    public void onPageSelected(int i) {
        // Posting instead of running now defers the lookup until the selection callback has
        // returned and the pager has handled the change.
        pager.post(new AnchorViewRunnable(sheet));
    }
}
