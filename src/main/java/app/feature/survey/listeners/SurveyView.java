/*
 * View contract for a survey, with a single call to display it.
 */
package app.feature.survey.listeners;

import app.base.BaseView;
import app.feature.survey.presenter.SurveyPresenter;

public interface SurveyView extends BaseView<SurveyPresenter> {
    void showSurvey();
}
