/*
 * Routes each choice of the map tools sheet to a screen, dialog or fragment method, always acting
 * through the preview fragment's host activity. Tour-specific screens get the fragment's tour id,
 * and problem reports also get its direction id. The support sheet is guarded by its fragment tag
 * so repeated taps add nothing.
 */
package app.map.tourpreview

import android.content.Intent
import app.feature.call.CustomerSupportDialog
import app.tour.map.tools.MapToolsDialog
import app.tour.preview.view.ActiveTourView
import com.evvitra.guide.activity.NeedToKnowActivity
import com.evvitra.guide.ui.reportproblem.views.ReportProblemActivity
import com.evvitra.guide.ui.tour.tourqa.views.AboutTourActivity
import com.evvitra.guide.ui.tour.tourtutorial.views.TourTutorialActivity

/** Carries out the choices of the map tools sheet for the tour preview fragment that opened it. */
class MapToolsListener(private val fragment: TourPreviewBaseFragment<*>) : MapToolsDialog.MapToolsListener {

    /**
     * A live tour screen pauses its audio and tracking for the tutorial itself; elsewhere the
     * tutorial is simply opened.
     */
    override fun startTutorial() {
        val host = fragment.baseActivity
        if (host is ActiveTourView) {
            host.onTutorialRequested()
        } else {
            // Outside a live tour the tutorial gets the tour id under the same extra key that
            // BaseActivity.onCreate reads, so it opens on this tour.
            host.startActivity(Intent(host, TourTutorialActivity::class.java)
                    .putExtra("com.evvitra.guide.extra.tour.id", fragment.tourId))
        }
    }

    override fun changeDirection() {
        fragment.showDirectionDialog()
    }

    override fun faq() {
        val host = fragment.baseActivity
        // Same extra key as the tutorial, so the FAQ screen knows which tour to describe.
        host.startActivity(Intent(host, AboutTourActivity::class.java)
                .putExtra("com.evvitra.guide.extra.tour.id", fragment.tourId))
    }

    override fun reportProblem() {
        ReportProblemActivity.start(fragment.baseActivity, null, fragment.tourId, fragment.directionId)
    }

    /**
     * Only one support sheet is shown at a time, keyed by the class name.
     */
    override fun contactUs() {
        val fm = fragment.baseActivity.supportFragmentManager
        val tag = CustomerSupportDialog::class.java.name
        // A sheet already added under the tag turns the tap into a no-op, so repeated taps never
        // stack copies.
        if (fm.findFragmentByTag(tag) == null) {
            CustomerSupportDialog().show(fm, tag)
        }
    }

    override fun techQuestions() {
        NeedToKnowActivity.start(fragment.baseActivity)
    }
}
