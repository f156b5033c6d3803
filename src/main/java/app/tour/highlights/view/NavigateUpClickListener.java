/*
 * Click handler that takes the tour category activity up to the parent activity declared for it in
 * the manifest.
 */
package app.tour.highlights.view;

import android.content.Intent;
import android.view.View;

import androidx.core.app.NavUtils;

import com.evvitra.guide.ui.tour.tourhighlights.views.TourCategoryActivity;

public final class NavigateUpClickListener implements View.OnClickListener {
    public final TourCategoryActivity activity;

    public NavigateUpClickListener(TourCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // NavUtils returns null when no parent is declared; the listener then throws instead of
        // doing nothing, and the message names the activity class.
        Intent intent = NavUtils.getParentActivityIntent(this.activity);
        if (intent == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Activity ");
            sb.append(this.activity.getClass().getSimpleName());
            sb.append(" does not have a parent activity name specified. (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  element in your manifest?)");
            throw new IllegalArgumentException(sb.toString());
        }

        // navigateUpTo returns to the activity described by the parent intent and finishes the
        // current one.
        this.activity.navigateUpTo(intent);
    }
}
