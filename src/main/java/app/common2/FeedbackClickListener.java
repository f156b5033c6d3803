/*
 * Dialog button handler that starts the feedback flow through FeedbackUtils.sendFeedback for the
 * stored context.
 */
package app.common2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.evvitra.guide.util.FeedbackUtils;

public final class FeedbackClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public FeedbackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The context must be an AppCompatActivity; any other Context fails this cast.
        FeedbackUtils.sendFeedback((AppCompatActivity) this.context);
    }
}
