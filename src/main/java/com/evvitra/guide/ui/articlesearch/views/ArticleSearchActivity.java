/*
 * Hosts article search in a single fragment container, starting with a category filter fragment
 * and the back, clear and search-text controls. refresh fills the container and wires ClickHandler
 * for back and clear, plus SearchEditorActionListener for the keyboard's search action.
 * searchArticles swaps in an ArticleListFragment for the chosen category, subcategory and text,
 * and pushes it on the back stack. Views are fetched through findViewCached, and any touch hides
 * the soft keyboard.
 */
package com.evvitra.guide.ui.articlesearch.views;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evvitra.guide.maui.R;

import app.explore.view.ArticleListFragment;
import app.article.filter.data.ArticleSearchPresenter;
import app.article.search.view.ArticleSearchView;
import app.article.search.view.SearchEditorActionListener;
import app.base.BaseActivity2;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to let user search for an article based on category, subcategory and keywords
 */
public final class ArticleSearchActivity extends BaseActivity2 implements ArticleSearchView {

    /**
     * Lazily created map from view id to the view found for it; a raw HashMap boxes the int ids as
     * keys.
     */
    public HashMap viewCache;

    public final void searchArticles(String category, String subCategory, String searchText) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The empty list and false are passed through to the list fragment together with the
        // search terms.
        transaction.replace(R.id.fragmentContainer, ArticleListFragment.ArticleListArgs.newInstance(false, new ArrayList(), category, subCategory, searchText), "Article Fragment");
        // Adding to the back stack lets back return from the results to the category filter.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before refresh, which looks up views in it.
        setContentView(R.layout.activity_article_search);
        ((ArticleSearchPresenter) presenter).view.refresh();
    }

    @Override
    public void refresh() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        Fragment fragment = new CategoryFilterFragment();
        fragment.setArguments(bundle);
        // This replace is not added to the back stack, so the filter fragment is the base state of
        // the container.
        transaction.replace(R.id.fragmentContainer, fragment, null);
        transaction.commit();
        // ClickHandler type 0 goes back and type 1 clears the search text.
        findViewCached(R.id.ivBack).setOnClickListener(new ClickHandler(0, this));
        findViewCached(R.id.ivClear).setOnClickListener(new ClickHandler(1, this));
        ((AppCompatEditText) findViewCached(R.id.etSearchText)).requestFocus();
        ((AppCompatEditText) findViewCached(R.id.etSearchText)).setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        // A lookup that finds nothing stores null, so that id is searched again on every later
        // call.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch anywhere hides the keyboard while a view has focus; the event is still
        // dispatched afterwards, so the touch reaches its target.
        if (getCurrentFocus() != null) {
            AppUtils.hideKeyboard(this, getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ArticleSearchPresenter createPresenter() {
        return new ArticleSearchPresenter();
    }
}
