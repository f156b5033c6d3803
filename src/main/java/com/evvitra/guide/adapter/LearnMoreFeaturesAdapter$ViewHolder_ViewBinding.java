/*
 * Fills the public view fields of a LearnMoreFeaturesAdapter row holder from its row view, and
 * clears them again on unbind. Each lookup goes through findRequiredView and castView. A layout
 * that lacks an id, or holds a view of another class under it, therefore fails at construction,
 * and the quoted field name appears in the message. The target is kept only so unbind can clear it
 * later.
 */
package com.evvitra.guide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class LearnMoreFeaturesAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private LearnMoreFeaturesAdapter.ViewHolder target;

    public LearnMoreFeaturesAdapter$ViewHolder_ViewBinding(LearnMoreFeaturesAdapter.ViewHolder target, View source)
    {
        this.target = target;
        target.text = Utils.castView(Utils.findRequiredView(source, R.id.tvSingleTourTitle, "field 'text'"), R.id.tvSingleTourTitle, "field 'text'", TextView.class);
        target.ivSingleTour = Utils.castView(Utils.findRequiredView(source, R.id.ivSingleTour, "field 'ivSingleTour'"), R.id.ivSingleTour, "field 'ivSingleTour'", AppCompatImageView.class);
        // dividerLine is a plain View, so it needs no cast.
        target.dividerLine = Utils.findRequiredView(source, R.id.view1, "field 'dividerLine'");
        target.rlPrice = Utils.castView(Utils.findRequiredView(source, R.id.rlPrice, "field 'rlPrice'"), R.id.rlPrice, "field 'rlPrice'", RelativeLayout.class);
        target.ivTourCheck = Utils.castView(Utils.findRequiredView(source, R.id.ivTourCheck, "field 'ivTourCheck'"), R.id.ivTourCheck, "field 'ivTourCheck'", ImageView.class);
        target.tvTourPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvTourPrice, "field 'tvTourPrice'"), R.id.tvTourPrice, "field 'tvTourPrice'", TextView.class);
        target.tvActualTourPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvActualTourPrice, "field 'tvActualTourPrice'"), R.id.tvActualTourPrice, "field 'tvActualTourPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        LearnMoreFeaturesAdapter.ViewHolder target = this.target;
        // Only the first unbind succeeds. It nulls target before clearing the fields, so any later
        // call throws instead of clearing an already cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.text = null;
        target.ivSingleTour = null;
        target.dividerLine = null;
        target.rlPrice = null;
        target.ivTourCheck = null;
        target.tvTourPrice = null;
        target.tvActualTourPrice = null;
    }
}
