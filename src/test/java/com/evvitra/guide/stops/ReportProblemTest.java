/*
 * End-to-end tests of the report-a-problem screen, opened from a highlight of the owned tour. Each
 * test calls OwnedTour.start and keeps the main screen in a field. report waits for problem types
 * to be stored, then fills in and sends the form. The photo case registers Gallery as the media
 * provider, and Gallery returns the path of a small file the test writes. The three cases are: a
 * report sent online with the image part, an offline report that arrives with the next online one,
 * and a report without a type that is refused with a toast.
 */
package com.evvitra.guide.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.db.ReportProblemType;
import com.evvitra.guide.ui.reportproblem.views.ReportProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.sync.ProblemTypeStore;
import stubs.server.Server;

/** Report a problem about a highlight, online and offline; a report without a type is refused. */
@RunWith(RobolectricTestRunner.class)
public class ReportProblemTest {

    /**
     * Set by each test from OwnedTour.start and read by report to open the highlight.
     */
    private Activity main;
    /**
     * Static so the Gallery provider, which Robolectric creates, can read it; only the photo test
     * sets it.
     */
    private static java.io.File photo;

    @Test
    public void reportOnlineWithPhoto() throws Exception {
        main = OwnedTour.start();
        int before = Host.server().problemReports().size();
        photo = new java.io.File(Host.app().getCacheDir(), "sign.jpg");
        // Three bytes, so the uploaded image part can be checked by its length.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Granted before the add-image tap; awaitStarted still skips any other request the app
        // makes first.
        Shadows.shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity report = report(0, "Closed on Mondays", true);
        OwnedTour.await(() -> Host.server().problemReports().size() == before + 1);
        // The new report is at index before, since the list held before entries when the test
        // began.
        Server.ProblemReport sent = Host.server().problemReports().get(before);
        assertEquals("Closed on Mondays", sent.fields.get("description"));
        assertEquals("tourHighlight", sent.fields.get("entity"));
        // The image goes up as the multipart part problemImages[0] and must be the three bytes
        // written above.
        assertEquals(3, sent.files.get("problemImages[0]").bytes.length);
        assertEquals(View.VISIBLE, report.findViewById(R.id.llContainerSuccess).getVisibility());
    }

    /** The device's gallery: the picked image's file path, as MediaStore gives it. */
    public static class Gallery extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers any query with a single row whose only value is the photo's path. A
            // projection with more than one column would make addRow throw
            // IllegalArgumentException.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Only query matters here; the other operations change nothing and report nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void reportOfflineThenSent() throws Exception {
        main = OwnedTour.start();
        int before = Host.server().problemReports().size();
        OwnedTour.setOnline(false);
        // Sent while the API client points at a dead server, so the report is expected to be kept
        // locally.
        report(0, "Sign missing", false);
        OwnedTour.await(() -> true);
        // Checks that nothing reached the server while offline.
        assertEquals(before, Host.server().problemReports().size());

        OwnedTour.setOnline(true);
        report(1, "Parking full", false);
        // before + 2 is the queued offline report plus the new online one; the offline one is
        // found by its description.
        OwnedTour.await(() -> Host.server().problemReports().size() == before + 2);
        boolean offlineArrived = false;
        for (Server.ProblemReport p : Host.server().problemReports()) offlineArrived |= "Sign missing".equals(p.fields.get("description"));
        assertTrue(offlineArrived);
    }

    @Test
    public void reportWithoutTypeRefused() throws Exception {
        main = OwnedTour.start();
        int before = Host.server().problemReports().size();
        Activity report = report(-1, "No type chosen", false);
        // The toast is checked straight after Send with no looper pass, so the refusal must happen
        // synchronously in the click.
        assertEquals(report.getString(R.string.please_select_problem_type), ShadowToast.getTextOfLatestToast());
        OwnedTour.await(() -> true);
        assertEquals(before, Host.server().problemReports().size());
        // The success view stays hidden when the report is refused.
        assertEquals(View.GONE, report.findViewById(R.id.llContainerSuccess).getVisibility());
    }

    /** From the highlight's screen, the report row, then the type at the index (none if -1), the photo if asked, the description, and Send. */
    private Activity report(int type, String description, boolean withPhoto) throws Exception {
        // The types come from the server with the content sync; the screen lists those stored.
        OwnedTour.await(() -> {
            try {
                // Waits until the store exists and has at least one type. The checked SQLException
                // becomes an AssertionError inside the BooleanSupplier.
                return ProblemTypeStore.instance != null && ProblemTypeStore.instance.dbHelper.getDao(ReportProblemType.class).countOf() > 0;
            } catch (java.sql.SQLException e) {
                throw new AssertionError(e);
            }
        });
        // A type of -1 still opens highlight 0; only the type click below is skipped.
        OwnedTour.openHighlight(main, type < 0 ? 0 : type).findViewById(R.id.llReport).performClick(); // the row is kept hidden; its listener is set
        Activity report = OwnedTour.open(ReportProblemActivity.class);
        RecyclerView types = report.findViewById(R.id.rvProblemType);
        // Lays out the type list so that getChildAt(type) returns a bound row.
        OwnedTour.layout(types);
        if (type >= 0) types.getChildAt(type).performClick();
        if (withPhoto) {
            report.findViewById(R.id.rlAddImage).performClick();
            // Returns the first ACTION_PICK intent and skips anything started before it.
            Intent pick = OwnedTour.awaitStarted(Intent.ACTION_PICK);
            // Delivers the picker's result as if an image was chosen; its content URI is answered
            // by Gallery with the photo's path.
            Shadows.shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        }
        ((EditText) report.findViewById(R.id.etDescription)).setText(description);
        report.findViewById(R.id.btnSend).performClick();
        return report;
    }
}
