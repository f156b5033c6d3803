/*
 * Runs when the in-app review request finishes. On success it launches the review flow on the
 * activity with the returned ReviewInfo; on failure nothing happens.
 */
package app.base;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class InAppReviewListener implements OnCompleteListener {
	public final BaseActivity2 activity;
	public final ReviewManager reviewManager;

	public InAppReviewListener(BaseActivity2 activity, ReviewManager reviewManager) {
		this.activity = activity;
		this.reviewManager = reviewManager;
	}

	@Override
	public final void onComplete(Task task) {
		Activity local = activity;
		ReviewManager manager = reviewManager;
		if (task.isSuccessful()) {
			ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
			// The flow's own completion goes to the shared NoOpTaskListener, which only reads
			// lastLocation, so the flow's outcome is not acted on.
			manager.launchReviewFlow(local, reviewInfo).addOnCompleteListener(NoOpTaskListener.instance);
		}
	}
}
