/*
 * Uploads every problem report stored in the local database. For each row it splits the stored
 * image paths into multipart file parts and wraps the text fields as plain-text bodies. It then
 * chooses the saveProblem form with or without a direction id. The call is enqueued with a
 * ProblemSaveCallback that removes the row on success, and pendingCall keeps only the last call
 * enqueued.
 */
package app.sync;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.model.db.ReportProblem;
import com.evvitra.guide.model.reportproblem.SaveProblemResponse;

import app.common2.AppConstants;
import app.common2.DatabaseHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProblemSubmitter {

    public interface SubmitListener {
        void onFinished(boolean success);
    }

    public static ProblemSubmitter instance;
    public SubmitListener listener;
    public Call<SaveProblemResponse> pendingCall;
    /**
     * Database helper that ProblemSaveCallback also reads to delete sent reports.
     */
    final public DatabaseHelper dbHelper = new DatabaseHelper(App.instance);
    public ApiService api = RemoteServiceHelper.getRetrofitInstance(App.instance).create(ApiService.class);

    public void submitPendingProblems() {
        List<ReportProblem> problems = null;
        try {
            List<ReportProblem> result=
                    dbHelper.getDao(ReportProblem.class).queryForAll();
            if (result != null && result.size() > 0) {problems = result;}
        } catch (SQLException e) {e.printStackTrace();}
        if (problems == null || problems.size() == 0) {return;}
        for (ReportProblem problem: problems) {
            ArrayList<String> fileNames =
                new ArrayList<>(Arrays.asList(problem.getProblemImages().split(", ")));
            MultipartBody.Part[] images = null;
            // A first entry that is empty means there are no images, and null is passed for them.
            if (fileNames.get(0).isEmpty()) {images = null;}
            else {
                images = new MultipartBody.Part[fileNames.size()];
                for (int i = 0; i < fileNames.size(); i++) {
                    File file = new File(fileNames.get(i));
                    MediaType type = MediaType.parse("image/*");
                    RequestBody body = RequestBody.create(type, file);
                    // Each part is named with its index, for example problemImages[0] and
                    // problemImages[1], and carries the file's own name.
                    images[i] = MultipartBody.Part.createFormData(
                        "problemImages[" + i + "]", file.getName(), body
                    );
                }
            }
            MultipartBody.Part problemPart = MultipartBody.Part.createFormData(
                "problem", problem.getProblem()
            );
            RequestBody entity =
                RequestBody.create(MediaType.parse("text/plain"), problem.getEntity());
            RequestBody desc =
                RequestBody.create(MediaType.parse("text/plain"), problem.getDescription());
            RequestBody platform =
                RequestBody.create(MediaType.parse("text/plain"), AppConstants.PLATFORM);
            int directionId = problem.getDirectionId();
            // A direction id of -1 marks a report without a direction, which is sent through the
            // form without that argument.
            if (directionId != -1) {
                pendingCall = api.saveProblem(
                    images,
                    problem.getTourId(),
                    problem.getEntityId(),
                    entity,
                    desc,
                    problemPart,
                    problem.getProblemId(),
                    problem.getAppId(),
                    platform,
                    problem.getDirectionId()
                );
            } else {
                pendingCall = api.saveProblem(
                    images,
                    problem.getTourId(),
                    problem.getEntityId(),
                    entity,
                    desc,
                    problemPart,
                    problem.getProblemId(),
                    problem.getAppId(),
                    platform
                );
            }
            // Calls are enqueued without waiting, so all reports are in flight together and
            // pendingCall is overwritten on each pass.
            pendingCall.enqueue(new ProblemSaveCallback(this, problem));
        }
    }
}
