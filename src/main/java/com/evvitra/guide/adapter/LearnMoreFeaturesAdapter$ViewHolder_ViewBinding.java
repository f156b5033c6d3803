package com.evvitra.guide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import w.b.c;

/**
 * Looks up each view by id and checks its type; a missing or mismatched view fails binding for the
 * whole holder.
 */
public class LearnMoreFeaturesAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public LearnMoreFeaturesAdapter$ViewHolder_ViewBinding(LearnMoreFeaturesAdapter.ViewHolder target, View source)
    {
        target.text = c.a(c.b(source, R.id.tvSingleTourTitle, "field 'text'"), R.id.tvSingleTourTitle, "field 'text'", TextView.class);
        target.ivSingleTour = c.a(c.b(source, R.id.ivSingleTour, "field 'ivSingleTour'"), R.id.ivSingleTour, "field 'ivSingleTour'", AppCompatImageView.class);
        // dividerLine is a plain View, so no type cast is needed.
        target.dividerLine = c.b(source, R.id.view1, "field 'dividerLine'");
        target.rlPrice = c.a(c.b(source, R.id.rlPrice, "field 'rlPrice'"), R.id.rlPrice, "field 'rlPrice'", RelativeLayout.class);
        target.ivTourCheck = c.a(c.b(source, R.id.ivTourCheck, "field 'ivTourCheck'"), R.id.ivTourCheck, "field 'ivTourCheck'", ImageView.class);
        target.tvTourPrice = c.a(c.b(source, R.id.tvTourPrice, "field 'tvTourPrice'"), R.id.tvTourPrice, "field 'tvTourPrice'", TextView.class);
        target.tvActualTourPrice = c.a(c.b(source, R.id.tvActualTourPrice, "field 'tvActualTourPrice'"), R.id.tvActualTourPrice, "field 'tvActualTourPrice'", TextView.class);
    }

}
