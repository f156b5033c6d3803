/*
 * Looks up each view that HomeFragment marks with @BindView in the inflated layout and assigns it
 * to the matching field. ButterKnife.bind in HomeFragment finds this class by the fragment's class
 * name plus _ViewBinding.
 */
package com.evvitra.guide.ui.home.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.AppReviewSection;
import com.evvitra.guide.view.ArticleSection;

import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws when an id is missing from the layout, and castView throws when the
     * view found is not of the field's type. A layout that drops or changes the type of any of
     * these seven views therefore fails at bind time.
     */
    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        homeFragment.toursRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.toursRecyclerView, "field 'toursRecyclerView'"), R.id.toursRecyclerView, "field 'toursRecyclerView'", RecyclerView.class);
        homeFragment.tipsRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.tipsRecyclerView, "field 'tipsRecyclerView'"), R.id.tipsRecyclerView, "field 'tipsRecyclerView'", RecyclerView.class);
        // The scroll view id comes from stetho's R class, the same id as in the field's
        // annotation.
        homeFragment.scrollView = Utils.castView(Utils.findRequiredView(view, com.facebook.stetho.R.id.scrollView, "field 'scrollView'"), com.facebook.stetho.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        homeFragment.appReviewSection = Utils.castView(Utils.findRequiredView(view, R.id.appReviewSection, "field 'appReviewSection'"), R.id.appReviewSection, "field 'appReviewSection'", AppReviewSection.class);
        homeFragment.ivHome = Utils.castView(Utils.findRequiredView(view, R.id.ivHome, "field 'ivHome'"), R.id.ivHome, "field 'ivHome'", AppCompatImageView.class);
        homeFragment.tvHomeHeader = Utils.castView(Utils.findRequiredView(view, R.id.tvHomeHeader, "field 'tvHomeHeader'"), R.id.tvHomeHeader, "field 'tvHomeHeader'", TextView.class);
        homeFragment.homeArticle = Utils.castView(Utils.findRequiredView(view, R.id.homeArticle, "field 'homeArticle'"), R.id.homeArticle, "field 'homeArticle'", ArticleSection.class);
    }

    /**
     * unbind does nothing here, so the fragment's fields keep their view references after it is
     * called.
     */
    @Override
    public void unbind() {
    }
}
