/*
 * Presenter for the report-problem screen; it only stores the ApiService passed to its
 * constructor.
 */
package d.a.a.a.s.reportproblem.presenter;

import com.evvitra.guide.data.network.ApiService;

import app.base.BasePresenter;
import d.a.a.a.s.reportproblem.view.ReportProblemView;

public class ReportProblemPresenter extends BasePresenter<ReportProblemView> {
    public final ApiService apiService;

    public ReportProblemPresenter(ApiService apiService) {
        this.apiService = apiService;
    }
}
