/*
 * Runs an article search when the keyboard's search action is pressed in ArticleSearchActivity's
 * search field. The keyboard is hidden for every editor action, but only a search action with
 * non-empty text is consumed. With no fragment tagged "Article Fragment", the activity starts a
 * search with empty category and subcategory. Otherwise the existing ArticleListFragment is reset
 * to page 1 and its adapter is emptied. Its presenter then loads that page for the trimmed text
 * within the fragment's current category and subcategory.
 */
package app.article.search.view;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.articlesearch.views.ArticleSearchActivity;

import app.explore.adapter.ArticleListAdapter;
import app.explore.presenter.ArticlesPresenter;
import app.explore.view.ArticleListFragment;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ArticleSearchActivity activity;

    public SearchEditorActionListener(ArticleSearchActivity articleSearchActivity) {
        this.activity = articleSearchActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Runs before the action check, so any editor action, not only search, hides the keyboard.
        AppUtils.hideKeyboard(this.activity, textView);
        // 3 is the IME search action
        if (i != 3) {
            return false;
        }
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.activity.findViewCached(R.id.etSearchText);
        Intrinsics.checkNotNullExpressionValue(appCompatEditText, "etSearchText");
        // The emptiness check uses the untrimmed text, so input of three spaces has length 3,
        // passes here, and is then searched as an empty string after trimming.
        if (String.valueOf(appCompatEditText.getText()).length() == 0) {
            // Returning false leaves the action unhandled.
            return false;
        }
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("Article Fragment");
        if (fragment == null) {
            ArticleSearchActivity articleSearchActivity = this.activity;
            AppCompatEditText appCompatEditText2 = (AppCompatEditText) articleSearchActivity.findViewCached(R.id.etSearchText);
            Intrinsics.checkNotNullExpressionValue(appCompatEditText2, "etSearchText");
            // Category and subcategory arguments are passed as empty strings, with the trimmed
            // text as the query.
            articleSearchActivity.searchArticles("", "", StringsKt.trim((CharSequence) String.valueOf(appCompatEditText2.getText())).toString());
        } else {
            ArticleListFragment articleListFragment = (ArticleListFragment) fragment;
            AppCompatEditText appCompatEditText3 = (AppCompatEditText) this.activity.findViewCached(R.id.etSearchText);
            Intrinsics.checkNotNullExpressionValue(appCompatEditText3, "etSearchText");
            String searchText = StringsKt.trim((CharSequence) String.valueOf(appCompatEditText3.getText())).toString();
            Intrinsics.checkNotNullParameter(searchText, "searchText");
            articleListFragment.setSearchText(searchText);
            // Paging state is reset so the new query starts from the first page with loading
            // allowed again.
            articleListFragment.page = 1;
            articleListFragment.isEndOfList = false;
            articleListFragment.isLoading = false;
            ArticleListAdapter articleListAdapter = articleListFragment.articleFilterAdapter;
            if (articleListAdapter == null) {
                // Throws if the fragment's adapter was never initialized.
                Intrinsics.throwUninitializedPropertyAccessException("articleFilterAdapter");
                throw null;
            }
            articleListAdapter.articles.clear();
            // Clearing and notifying first removes the previous query's results before the new
            // page arrives.
            articleListAdapter.notifyDataSetChanged();
            ArticlesPresenter articlesPresenter = (ArticlesPresenter) articleListFragment.presenter;
            String appId = articleListFragment.appId;
            if (appId != null) {
                // page is 1 here because of the reset above.
                articlesPresenter.loadArticles(appId, articleListFragment.category, articleListFragment.subcategory, articleListFragment.page, searchText);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appId");
                throw null;
            }
        }
        // true marks the search action as handled.
        return true;
    }
}
