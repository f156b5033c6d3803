/*
 * Keeps keyboard focus on the tour search field while the field holds text. Whenever focus changes
 * on the watched view, a non-empty search field asks for focus back, so an active query is not
 * left unfocused.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvitra.guide.maui.R;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final TourLocationAdapter.SearchHolder searchHolder;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View itemView = searchHolder.itemView;
        AppCompatEditText etTourSearch = (AppCompatEditText) itemView.findViewById(R.id.etTourSearch);
        if (!TextUtils.isEmpty(etTourSearch.getText())) {
            View view2 = searchHolder.itemView;
            ((AppCompatEditText) view2.findViewById(R.id.etTourSearch)).requestFocus();
        }
    }

    public SearchFocusListener(TourLocationAdapter.SearchHolder searchHolder2) {
        this.searchHolder = searchHolder2;
    }
}
