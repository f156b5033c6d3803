package app.feature.survey.listeners;

import android.view.View;

import com.evvitra.guide.model.AppSurvey.Options;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import java.util.List;

import d.c.a.a;

// ------------------> This Listener is for Survey Options <------------------

public class OptionChangeListener implements a {

    public final AppSurveyDialog dialog;
    public final List options;

    public OptionChangeListener(AppSurveyDialog dialog, List options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public void a(int position) {
        // Each tap records the option's id under its list position, so Next shows as soon as any
        // option is chosen.
        dialog.iv_next.setVisibility(View.VISIBLE);
        dialog.smileyRatings.put(position, ((Options) options.get(position)).getId());
    }

    @Override
    public void b(int position) {
        // removeAt takes an index into the map's storage, not a key; the position is passed as
        // given.
        dialog.smileyRatings.removeAt(position);
        // Next is hidden again only once no selection remains.
        if (dialog.smileyRatings.size() == 0) {
            dialog.iv_next.setVisibility(View.GONE);
        }
    }
}
