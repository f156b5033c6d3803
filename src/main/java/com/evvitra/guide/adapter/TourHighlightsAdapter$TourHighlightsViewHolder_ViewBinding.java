/*
 * Fills the five view fields of a TourHighlightsAdapter row holder from its row view, and clears
 * them on unbind. The constructor resolves each id with findRequiredView and castView. A layout
 * without one of these ids, or with a view of another class under it, therefore fails at once, and
 * the field is named in the message.
 */
package com.evvitra.guide.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class TourHighlightsAdapter$TourHighlightsViewHolder_ViewBinding implements Unbinder
{
    private TourHighlightsAdapter.TourHighlightsViewHolder target;

    public TourHighlightsAdapter$TourHighlightsViewHolder_ViewBinding(TourHighlightsAdapter.TourHighlightsViewHolder target, View source)
    {
        this.target = target;
        target.ivHighlightItem = Utils.castView(Utils.findRequiredView(source, R.id.ivHighlightItem, "field 'ivHighlightItem'"), R.id.ivHighlightItem, "field 'ivHighlightItem'", AppCompatImageView.class);
        target.tvCategory = Utils.castView(Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory'"), R.id.tvCategory, "field 'tvCategory'", TextView.class);
        // The layout id tvHighLightTitle has a capital L, while the field is tvHighlightTitle. The
        // id must match the layout, not the field name.
        target.tvHighlightTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvHighLightTitle, "field 'tvHighlightTitle'"), R.id.tvHighLightTitle, "field 'tvHighlightTitle'", TextView.class);
        target.tvShakaCount = Utils.castView(Utils.findRequiredView(source, R.id.tvShakaCount, "field 'tvShakaCount'"), R.id.tvShakaCount, "field 'tvShakaCount'", TextView.class);
        target.ivBookmark = Utils.castView(Utils.findRequiredView(source, R.id.ivBookmark, "field 'ivBookmark'"), R.id.ivBookmark, "field 'ivBookmark'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        TourHighlightsAdapter.TourHighlightsViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivHighlightItem = null;
        target.tvCategory = null;
        target.tvHighlightTitle = null;
        target.tvShakaCount = null;
        target.ivBookmark = null;
    }
}
