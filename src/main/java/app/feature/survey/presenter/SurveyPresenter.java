package app.feature.survey.presenter;

import app.base.BasePresenter;
import app.feature.survey.listeners.SurveyView;

/**
 * Survey presenter; it adds nothing to BasePresenter.
 */
public class SurveyPresenter extends BasePresenter<SurveyView> {
}
