package app.base;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

/**
 * When a review request succeeds, launches the review flow dialog on top of this activity.
 */
public final class InAppReviewListener implements d.j.b.e.a.i.a {
	public final BaseActivity2 activity;
	public final d.j.b.e.a.g.a reviewManager;

	public InAppReviewListener(BaseActivity2 activity, d.j.b.e.a.g.a reviewManager) {
		this.activity = activity;
		this.reviewManager = reviewManager;
	}

	@Override
	public final void a(d.j.b.e.a.i.p task) {
		Activity local = activity;
		d.j.b.e.a.g.a manager = reviewManager;
		// Does nothing if the review info request failed.
		if (task.f()) {
			ReviewInfo reviewInfo = (ReviewInfo) task.e();
			Intent intent = new Intent(local, PlayCoreDialogWrapperActivity.class);
			intent.putExtra("confirmation_intent", reviewInfo.a());
			// Passes the current system UI flags so the dialog matches the activity's window.
			intent.putExtra("window_flags", local.getWindow().getDecorView().getWindowSystemUiVisibility());
			d.j.b.e.a.i.m taskSource = new d.j.b.e.a.i.m();
			intent.putExtra("result_receiver", new com.google.android.play.core.review.b(manager.b, taskSource));
			local.startActivity(intent);
			d.j.b.e.a.i.p task2 = taskSource.a;
			// The outcome of the flow is ignored through the no-op listener.
			task2.b.a(new d.j.b.e.a.i.f<>(d.j.b.e.a.i.d_2.a, NoOpTaskListener.instance));
			task2.d();
		}
	}
}
