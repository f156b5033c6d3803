/*
 * Deletes a stored problem report from the local database once the server accepts it. The match
 * compares every saved field, joined with AND, so only rows equal on all of them are removed. A
 * failed or unsuccessful call leaves the row in place for a later submit.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.evvitra.guide.model.db.ReportProblem;
import com.evvitra.guide.model.reportproblem.SaveProblemResponse;

import java.sql.SQLException;

public class ProblemSaveCallback implements Callback<SaveProblemResponse> {
        public final ReportProblem problem;
        public final ProblemSubmitter owner;

        public ProblemSaveCallback(ProblemSubmitter owner, ReportProblem problem) {
            this.owner = owner;
            this.problem = problem;
        }

        @Override
        public void onResponse(
                Call<SaveProblemResponse> call,
                Response<SaveProblemResponse> response
        ) {
            // The null check runs before isSuccessful so a missing response is not dereferenced.
            if (response != null && response.isSuccessful()) {
                // Remove the stored problem that matches the one just sent
                try {
                    DeleteBuilder builder = owner.dbHelper.getDao(ReportProblem.class).deleteBuilder();
                    // Each eq is followed by and(), chaining all nine field comparisons into one
                    // condition.
                    Where where = builder.where();
                    where.eq("problemImages", problem.getProblemImages());
                    where.and();
                    where.eq("tourId", problem.getTourId());
                    where.and();
                    where.eq("entityId", problem.getEntityId());
                    where.and();
                    where.eq("entity", problem.getEntity());
                    where.and();
                    where.eq("description", problem.getDescription());
                    where.and();
                    where.eq("problem", problem.getProblem());
                    where.and();
                    where.eq("problemId", problem.getProblemId());
                    where.and();
                    where.eq("appId", problem.getAppId());
                    where.and();
                    where.eq("directions", problem.getDirectionId());
                    // Removes every matching row, so identical reports stored twice are both
                    // deleted by the first accepted one.
                    builder.delete();
                } catch (SQLException e) {e.printStackTrace();}
            }
        }

        @Override
        public void onFailure(Call<SaveProblemResponse> call, Throwable t) {}
    }
