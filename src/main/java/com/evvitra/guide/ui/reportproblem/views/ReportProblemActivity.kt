/*
 * Collects a problem report (a problem type, optional "other" text, a description and picked
 * images) and stores it as a ReportProblem row, then asks ProblemSubmitter to send pending
 * reports. The start helper puts the location, tour id and direction id into the intent, and
 * createPresenter reads them back into fields. onCreate builds the views and loads stored problem
 * types into the type list. Adding images goes through a storage permission check, then a picker
 * launch whose result fills the paired imageUris and imagePaths lists. The Send handler reads the
 * activity's selection fields, reuses or builds a matching row, saves it, and calls onFinished,
 * which shows the success panel.
 */
package com.evvitra.guide.ui.reportproblem.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.app.App
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.TourLocationInterface
import com.evvitra.guide.model.db.ReportProblem
import com.evvitra.guide.model.db.ReportProblemType
import org.json.JSONException
import org.json.JSONObject
import app.common2.RequestCodes
import app.sync.ProblemSubmitter
import app.sync.ProblemTypeStore
import app.base.BaseActivity2
import d.a.a.a.s.reportproblem.adapter.ReportProblemTypeAdapter
import d.a.a.a.s.reportproblem.adapter.ReportedImageAdapter
import d.a.a.a.s.reportproblem.presenter.ReportProblemPresenter
import d.a.a.a.s.reportproblem.view.PrivacyPolicyLinkSpan
import d.a.a.a.s.reportproblem.view.ReportProblemView
import d.a.a.a.s.reportproblem.view.StoragePermissionListener
import app.util.AppUtils
import java.sql.SQLException
import java.util.Collections

class ReportProblemActivity : BaseActivity2<ReportProblemPresenter>(), ReportProblemView, ProblemSubmitter.SubmitListener {

    /**
     * Set from the intent in createPresenter. When it is null, sendProblem ties the report to the
     * tour itself, with entity "tourButtons", instead of to a location or highlight.
     */
    var tourLocation: TourLocationInterface? = null
    /**
     * Stays -1 when the intent lacks the extra, and is stored unchanged as the report's direction
     * id.
     */
    var directionId = -1
    /**
     * Replaced in createPresenter by the intent extra, which falls back to currentTourId.
     */
    var tourId = -1

    /**
     * -1 means no type has been chosen, and sendProblem refuses to submit while it holds -1. It is
     * set by the type adapter's click callback.
     */
    var problemTypeId: Int? = -1

    lateinit var problemTypeAdapter: ReportProblemTypeAdapter
    lateinit var adapter: ReportedImageAdapter
    /**
     * Shown by the image adapter and kept index-aligned with imagePaths.
     */
    var imageUris = ArrayList<Uri>()
    /**
     * Paths read from the MediaStore DATA column, joined with ", " into the stored problemImages
     * value.
     */
    var imagePaths = ArrayList<String>()

    /**
     * True only when the tapped row is the last in the type list; setProblemTypes moves an "Other"
     * row there when one exists.
     */
    var isOtherSelected = false

    companion object {
        // The code the storage permission is asked with; onRequestPermissionsResult checks for it.
        const val REQUEST_CODE_STORAGE = RequestCodes.REQUEST_STORAGE_PERMISSION

        /**
         * Opens the screen with a slide-up animation, and onBackPressed plays the matching
         * slide-down. The extra keys must match the ones createPresenter reads.
         */
        fun start(context: Activity, tourLocationInterface: TourLocationInterface?, tourId: Int, directionId: Int) {
            val i = Intent(context, ReportProblemActivity::class.java)
            i.putExtra("com.evvitra.guide.activity.tour.location.interface.extra", tourLocationInterface)

            i.putExtra("com.evvitra.guide.extra.tour.id", tourId)
            i.putExtra("com.evvitra.guide.extra.direction.id", directionId)

            context.startActivity(i)
            context.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        /**
         * imageUris and imagePaths must stay index-aligned, because removing an image drops the
         * same position from both lists. The path is taken from the MediaStore DATA column. A null
         * cursor skips the image, so neither list gets an entry.
         */
        fun addImage(activity: ReportProblemActivity, uri: Uri) {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            // The elvis return ends the call when the query yields null, so neither list changes.
            val cursor: Cursor? = activity.contentResolver.query(uri, proj, null, null, null) ?: return

            val path = try {
                val col_index: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                cursor.getString(col_index)
            } finally {
                cursor?.close()
            }

            activity.imageUris.add(uri)
            activity.imagePaths.add(path)
        }
    }

    /**
     * Registered as a property initializer, because the result API needs registration before the
     * activity starts. A multi-select result arrives in clipData and a single pick in data, and
     * each uri goes through addImage.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultIntent = result.data!!
            if (resultIntent.clipData != null) {
                val clipData = resultIntent.clipData!!
                for (i in 0 until clipData.itemCount) {
                    addImage(this, clipData.getItemAt(i).uri)
                }
                // Redraws the image strip once, after every item in the batch has been added.
                adapter.notifyDataSetChanged()
            } else if (resultIntent.data != null) {
                addImage(this, resultIntent.data!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_problem)
        // The view setup done in onProblemReported has to run before setProblemTypes, because
        // it creates the image adapter and click handlers. A failed query falls back to an empty
        // list, so the type list shows no rows.
        presenter.view.onProblemReported()
        val view = presenter.view
        // Uses the shared ProblemTypeStore instance, creating and publishing one if none exists
        // yet.
        val problemTypeStore: ProblemTypeStore = ProblemTypeStore.instance ?: ProblemTypeStore().also { ProblemTypeStore.instance = it }
        val problemTypes: ArrayList<ReportProblemType> = try {
            // The nullable cast lets a null result through, and a null or empty result becomes a
            // new empty list.
            val storedTypes = problemTypeStore.dbHelper.getDao(ReportProblemType::class.java).queryForAll() as ArrayList<ReportProblemType>?
            if (storedTypes != null && storedTypes.size > 0) storedTypes else ArrayList()
        } catch (e: SQLException) {
            e.printStackTrace()
            ArrayList()
        }
        view.setProblemTypes(problemTypes)
    }

    /**
     * Besides building the presenter with apiService, this reads the launch extras into
     * tourLocation, directionId and tourId.
     */
    override fun createPresenter(): ReportProblemPresenter {
        tourLocation = intent.getSerializableExtra("com.evvitra.guide.activity.tour.location.interface.extra") as TourLocationInterface?
        directionId = intent.getIntExtra("com.evvitra.guide.extra.direction.id", -1)
        tourId = intent.getIntExtra("com.evvitra.guide.extra.tour.id", currentTourId)
        return ReportProblemPresenter(apiService)
    }

    /**
     * Does the screen's one-time setup. It sets the title, swaps the close icon for a Cancel text,
     * builds the image strip, wires one ClickHandler to four views, and turns the "learn" text
     * into a privacy link.
     */
    override fun onProblemReported() {
        (findViewById<View>(R.id.tvToolbarTitle) as AppCompatTextView).text = getString(R.string.report_a_problem)

        (findViewById<View>(R.id.ivClose) as AppCompatImageView).visibility = View.GONE
        (findViewById<View>(R.id.tvClose) as AppCompatTextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.tvClose) as AppCompatTextView).text = getString(R.string.cancel)

        setupImageRecycler()

        val onDefaultClickListener = ClickHandler(this)
        (findViewById<View>(R.id.tvClose) as AppCompatTextView).setOnClickListener(onDefaultClickListener)
        (findViewById<View>(R.id.rlAddImage) as RelativeLayout).setOnClickListener(onDefaultClickListener)
        (findViewById<View>(R.id.btnSend) as AppCompatButton).setOnClickListener(onDefaultClickListener)
        (findViewById<View>(R.id.btnDone) as AppCompatButton).setOnClickListener(onDefaultClickListener)

        val ss2 = SpannableString(getString(R.string.learn))
        val privacyPolicyLinkSpan1 = PrivacyPolicyLinkSpan(this)
        // The span covers the whole string, so a tap anywhere on tvMore reaches
        // PrivacyPolicyLinkSpan. LinkMovementMethod delivers those taps, and the transparent
        // highlight hides the pressed colour.
        ss2.setSpan(privacyPolicyLinkSpan1, 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findViewById<View>(R.id.tvMore) as AppCompatTextView).text = ss2
        (findViewById<View>(R.id.tvMore) as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
        (findViewById<View>(R.id.tvMore) as AppCompatTextView).highlightColor = Color.TRANSPARENT
    }

    override fun setProblemTypes(problemTypeItemList: ArrayList<ReportProblemType>) {
        // Move the "Other" type to the end of the list
        for (i in problemTypeItemList.indices) {
            // Swapping with the last index moves an "Other" row to the end, and the row it
            // displaces takes its old slot. For example, [Other, A, B] becomes [B, A, Other], and
            // at i = 2 the row is already last, so nothing more changes.
            if (problemTypeItemList[i].title == "Other" && i != problemTypeItemList.size - 1) {
                Collections.swap(problemTypeItemList, i, problemTypeItemList.size - 1)
            }
        }
        // The callback records the tapped type's id and marks "Other" as chosen only when the last
        // row is tapped.
        problemTypeAdapter = ReportProblemTypeAdapter(problemTypeItemList) { position ->
            problemTypeId = problemTypeItemList[position].problemTypeId
            isOtherSelected = position == problemTypeItemList.size - 1
        }

        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val recyclerView = findViewById<View>(R.id.rvProblemType) as RecyclerView
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = problemTypeAdapter
    }

    /**
     * Only the true case changes the UI: it hides the form, shows the success panel and relabels
     * Cancel as Close. sendProblem passes true after a successful save.
     */
    override fun onFinished(isOffline: Boolean) {
        if (isOffline) {
            (findViewById<View>(R.id.nestedScroll) as NestedScrollView).visibility = View.GONE
            (findViewById<View>(R.id.llContainerSuccess) as LinearLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.tvClose) as AppCompatTextView).text = getString(R.string.btnClose)
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * One listener is shared by the Cancel, Add image, Send and Done views and dispatches on view
     * id. Cancel and Done both close the screen.
     */
    private class ClickHandler(private val activity: ReportProblemActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tvClose -> activity.onBackPressed()
                R.id.btnSend -> sendProblem()
                // StoragePermissionListener receives the check's outcome. When the system dialog
                // is answered, onRequestPermissionsResult opens the picker if access was granted.
                R.id.rlAddImage -> AppUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, StoragePermissionListener(activity))
                R.id.btnDone -> activity.onBackPressed()
            }
        }

        private fun sendProblem() {
            if (activity.problemTypeId != -1) {
                var other = ""
                if (activity.isOtherSelected) {
                    other = activity.problemTypeAdapter.otherText
                }
                val problemJson = JSONObject()
                // "other" is added only when the text is non-empty, so without it problem ends up
                // as "{}".
                if (other.isNotEmpty()) {
                    try {
                        problemJson.put("other", other)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                // Strips every double quote, so {"other":"x"} is stored as {other:x}.
                val problem = problemJson.toString().replace("\"", "")
                val problemSubmitter: ProblemSubmitter = ProblemSubmitter.instance ?: ProblemSubmitter().also { ProblemSubmitter.instance = it }
                val problemImages = activity.imagePaths
                val tourId = activity.tourId
                var entityId = -1
                var entity = ""
                val tourLocation = activity.tourLocation
                // A TourLocation maps to "locations" with its id, and a TourHighlightItem maps to
                // "tourHighlight" with gethId(). Any other implementation keeps -1 and an empty
                // entity.
                if (tourLocation != null) {
                    if (tourLocation is TourLocation) {
                        entityId = tourLocation.id
                        entity = "locations"
                    } else if (tourLocation is TourHighlightItem) {
                        entityId = tourLocation.gethId()
                        entity = "tourHighlight"
                    }
                } else {
                    entityId = tourId
                    entity = "tourButtons"
                }
                val description = (activity.findViewById<View>(R.id.etDescription) as AppCompatEditText).text.toString().trim()
                val problemId = activity.problemTypeId!!
                // The app_id string resource must parse as an integer, or toInt throws.
                val appId = App.getApp().getString(R.string.app_id).toInt()
                val directionId = activity.directionId
                problemSubmitter.listener = activity
                var reportProblem: ReportProblem? = null
                val images = TextUtils.join(", ", problemImages)
                // Each key names a ReportProblem field and is matched against these values, so an
                // identical earlier report is found and saved again instead of a new row being
                // made.
                val queryObj = HashMap<String, Any?>()
                queryObj["problemImages"] = images
                queryObj["tourId"] = tourId
                queryObj["entityId"] = entityId
                queryObj["entity"] = entity
                queryObj["description"] = description
                queryObj["problem"] = problem
                queryObj["problemId"] = problemId
                queryObj["appId"] = appId
                queryObj["directions"] = directionId

                // Reuse a stored report with the same values if there is one
                try {
                    // Returns rows whose listed fields all equal the given values, and the first
                    // match is reused.
                    val reportProblems = problemSubmitter.dbHelper.getDao(ReportProblem::class.java).queryForFieldValues(queryObj)
                    if (reportProblems != null && reportProblems.isNotEmpty()) {
                        reportProblem = reportProblems[0]
                    }
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

                // With no match, a new row is filled with the same values used in the lookup.
                if (reportProblem == null) {
                    reportProblem = ReportProblem()
                    reportProblem.problemImages = images
                    reportProblem.tourId = tourId
                    reportProblem.entityId = entityId
                    reportProblem.entity = entity
                    reportProblem.problem = problem
                    reportProblem.description = description
                    reportProblem.problemId = problemId
                    reportProblem.appId = appId
                    reportProblem.directionId = directionId
                }
                try {
                    // onFinished(true) runs only if the save does not throw. On SQLException the
                    // form stays visible.
                    problemSubmitter.dbHelper.saveReportProblem(reportProblem)
                    problemSubmitter.listener.onFinished(true)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
                // Runs whether or not the save succeeded.
                problemSubmitter.submitPendingProblems()
            } else {
                // Shown when no type row has been tapped, because problemTypeId is still -1.
                AppUtils.showMessage(activity.getString(R.string.please_select_problem_type))
            }
        }
    }

    /**
     * EXTRA_ALLOW_MULTIPLE lets the picker return several images in clipData, which the launcher
     * handles item by item.
     */
    fun pickImages() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        imagePickerLauncher.launch(intent)
    }

    fun setupImageRecycler() {
        // The remove callback drops the same position from both lists, keeping them aligned, and
        // then notifies the adapter of one removed item.
        adapter = ReportedImageAdapter(imageUris) { position ->
            imageUris.removeAt(position)
            imagePaths.removeAt(position)
            adapter.notifyItemRangeRemoved(position, 1)
        }
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.rvImageContainer)!!
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // REQUEST_CODE_STORAGE holds this same code. Only the first grant result is checked, and a
        // denial does nothing.
        if (requestCode == RequestCodes.REQUEST_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages()
            }
        }
    }

    /**
     * Rebuilds the image adapter around the same imageUris list each time the screen resumes, so
     * the strip reflects the current list contents.
     */
    override fun onResume() {
        super.onResume()
        setupImageRecycler()
    }

}
