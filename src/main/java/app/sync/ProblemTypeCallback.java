/*
 * Saves the problem types returned by the server into the local database through
 * ProblemTypeStore's helper. Each item is looked up by id and title together, reused if found or
 * created otherwise, and then saved. The constructor ignores its SyncManager argument, and failed
 * calls are ignored.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.model.db.ReportProblemType;
import com.evvitra.guide.model.reportproblem.ReportProblemTypeItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProblemTypeCallback implements Callback<ArrayList<ReportProblemTypeItem>> {

    public ProblemTypeCallback(SyncManager owner) {}

    @Override
    public void onResponse(
            Call<ArrayList<ReportProblemTypeItem>> call,
            Response<ArrayList<ReportProblemTypeItem>> response
    ) {
        if (response.isSuccessful() && response.body() != null) {
            ArrayList<ReportProblemTypeItem> problemTypes = response.body();
            for (int i = 0; i < problemTypes.size(); i++) {
                // Creates the shared store on first use, so ProblemTypeStore.instance is set
                // before its helper is read below.
                if (ProblemTypeStore.instance == null) {
                    ProblemTypeStore.instance = new ProblemTypeStore();
                }
                Integer problemTypeId = problemTypes.get(i).getId();
                String title = problemTypes.get(i).getTitle();

                HashMap<String, Object> params = new HashMap<>();
                // Matching on both id and title means a type renamed on the server gets a new row,
                // and the row with the old title stays.
                params.put("problemTypeId", problemTypeId);
                params.put("title", title);
                ReportProblemType reportProblemType = null;
                try {
                    List<ReportProblemType> list =
                        ProblemTypeStore.instance
                            .dbHelper
                            .getDao(ReportProblemType.class)
                            .queryForFieldValues(params);
                    if (list != null && list.size() > 0) {
                        reportProblemType = list.get(0);
                    }
                } catch (SQLException e) {e.printStackTrace();}
                // A failed query also lands here and produces a new row.
                if (reportProblemType == null) {
                    reportProblemType = new ReportProblemType();
                    reportProblemType.setProblemTypeId(problemTypeId);
                    reportProblemType.setTitle(title);
                }
                try {
                    ProblemTypeStore.instance.dbHelper.save(reportProblemType);
                } catch (SQLException e) {e.printStackTrace();}
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<ReportProblemTypeItem>> call, Throwable t) {}
}
