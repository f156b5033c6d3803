/*
 * Re-filters the owning TourLocationAdapter on every edit of the search text, passing the whole
 * current text; the before and after callbacks do nothing. Android's Filter runs the filtering off
 * the calling thread.
 */
package app.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final TourLocationAdapter.SearchHolder searchHolder;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TourLocationAdapter adapter = searchHolder.getOwner();
        adapter.getFilter().filter(s);
    }

    public SearchTextWatcher(TourLocationAdapter.SearchHolder searchHolder) {
        this.searchHolder = searchHolder;
    }
}
