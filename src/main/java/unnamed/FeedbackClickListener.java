/*
 * Handles the buttons of the CustomerSupportDialog held in target, by kind: closing the dialog,
 * opening a web link, asking for the call permission, or composing an email that carries the
 * exported troubleshooting log and device details.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.util.FeedbackUtils;

import app.common.TroubleshootingLog;
import app.common2.FileLogger;
import app.feature.call.CallSupportPresenter;
import app.feature.call.CustomerSupportDialog;

import app.util.AppUtils;

import java.io.File;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;


    public final void onClick(View view){
      switch (this.kind) {
        case 0:
          ((CustomerSupportDialog) this.target).dismiss();
          return;
        // The link activity is started from the dialog before the dialog is dismissed.
        case 1:
          ((CustomerSupportDialog) this.target).startActivity(FeedbackUtils.createViewIntent("http://m.me/examplepage"));
          ((CustomerSupportDialog) this.target).dismiss();
          return;
        // The dialog stays open here, and the permission request is given a CallSupportPresenter
        // built around this dialog.
        case 2:
          CustomerSupportDialog dialog = (CustomerSupportDialog) this.target;
          AppUtils.requestPermission(dialog.getContext(), "android.permission.CALL_PHONE", new CallSupportPresenter(dialog));
          return;
        case 3:
          final Context context = ((CustomerSupportDialog) this.target).getContext();

          // The log is exported to a File first because FileProvider only hands out content URIs
          // for files.
          File logFile = new FileLogger(TroubleshootingLog.logFileName).exportLog();

          // The authority is the package name plus a fixed suffix and must match a FileProvider
          // declared in the manifest, or getUriForFile throws IllegalArgumentException.
          Uri logContents = FileProvider.getUriForFile(context, context.getPackageName() + ".util.GenericFileProvider", logFile);
          final Intent extra = new Intent("android.intent.action.SEND");
          extra.setType("plain/text");
          extra.putExtra("android.intent.extra.EMAIL", new String[]{"help@support.example"}) ;
          extra.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.email_us_subject, context.getString(R.string.island_name), context.getString(R.string.support_request)));
          // The body is two blank lines, the description, five blank lines, then the device info
          // from AppUtils.
          extra.putExtra("android.intent.extra.TEXT", "\n\n" + context.getString(R.string.email_us_description_text) + "\n\n\n\n\n\n" + AppUtils.getDeviceInfo(context));
          extra.putExtra("android.intent.extra.STREAM", logContents);
          // With no app to handle the chooser, a short toast (duration 0) is shown instead, and
          // the dialog is dismissed on either path.
          try {
            context.startActivity(Intent.createChooser(extra, context.getString(R.string.send_email_caption)));
          } catch (ActivityNotFoundException e2) {
            Toast.makeText(context, context.getString(R.string.send_email_no_email_client), 0).show();
          }
          ((CustomerSupportDialog) this.target).dismiss();
          return;
        default:
          throw null;
      }
    }
  public FeedbackClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

}
