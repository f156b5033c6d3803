/*
 * Callbacks a report-problem view exposes to its presenter: one signals a reported problem, the
 * other supplies the problem type list.
 */
package d.a.a.a.s.reportproblem.view;

import com.evvitra.guide.model.db.ReportProblemType;

import app.base.BaseView;
import d.a.a.a.s.reportproblem.presenter.ReportProblemPresenter;

import java.util.ArrayList;

public interface ReportProblemView extends BaseView<ReportProblemPresenter> {
    void onProblemReported();

    void setProblemTypes(ArrayList<ReportProblemType> problemTypes);
}
