/*
 * Click listener for ArticleSearchActivity that picks its action from an int type fixed at
 * construction: type 0 passes a back press to the activity's back dispatcher, and type 1 clears
 * the etSearchText field.
 */
package com.evvitra.guide.ui.articlesearch.views;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvitra.guide.maui.R;

// Internal lambda shim
public final class ClickHandler implements android.view.View.OnClickListener {
    public final int type;
    /**
     * Stored as Object and cast on each click, so a host other than ArticleSearchActivity fails
     * with ClassCastException at click time.
     */
    public final Object activity;

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0:
            ((ArticleSearchActivity) this.activity).getOnBackPressedDispatcher().onBackPressed();
            return;

            case 1:
            AppCompatEditText etSearchText = (AppCompatEditText) ((ArticleSearchActivity) this.activity).findViewCached(R.id.etSearchText);
            Editable text = etSearchText.getText();
            text.clear();
            return;


            default:
            // Any type other than 0 or 1 throws a NullPointerException when clicked.
            throw null;
        }
    }

    public ClickHandler(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }
}
