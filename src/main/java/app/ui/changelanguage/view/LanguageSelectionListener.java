/*
 * Selection handler that marks only the Language at the reported index as selected, clears all the
 * others, and redraws the whole list.
 */
package app.ui.changelanguage.view;

import com.evvitra.guide.net.responses.Language;
import com.evvitra.guide.ui.changelanguage.views.ChangeLanguageDialog;

import app.callback.IndexListener;

import java.util.Iterator;

public final class LanguageSelectionListener implements IndexListener {
    public final ChangeLanguageDialog dialog;

    public LanguageSelectionListener(ChangeLanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onIndexChanged(int index) {
        ChangeLanguageDialog dialog = this.dialog;
        Iterator iterator = dialog.langAdapter.languages.iterator();

        while (iterator.hasNext()) {
            Language it = (Language) iterator.next();
            // Example: index 2 in a four-item list selects item 2 and clears items 0, 1 and 3.
            // indexOf finds the first equal element, so with equal entries only the first one's
            // position can match.
            it.setSelected(index == dialog.langAdapter.languages
                    .indexOf(it));
        }

        dialog.langAdapter.notifyDataSetChanged();
    }
}
