/*
 * A clickable text span that opens the privacy policy and terms page in WebViewActivity when
 * tapped. While drawn, it uses the paint's link colour and an underline in the app's primary
 * colour.
 */
package d.a.a.a.s.reportproblem.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.ui.reportproblem.views.ReportProblemActivity;
import com.evvitra.guide.ui.webview.views.WebViewActivity;

public final class PrivacyPolicyLinkSpan extends ClickableSpan {
    public final ReportProblemActivity activity;

    public PrivacyPolicyLinkSpan(ReportProblemActivity reportProblemActivity) {
        this.activity = reportProblemActivity;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        ReportProblemActivity reportProblemActivity = this.activity;
        String string = reportProblemActivity.getString(R.string.privacy_policy_terms);
        AppContent appContent = App.getContent();
        // The page title comes from a string resource and the address from the app's loaded
        // content terms, so the link follows whatever content the app has loaded.
        WebViewActivity.launch(reportProblemActivity, null, string, appContent.getTerms(), false);
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(textPaint.linkColor);
        textPaint.setUnderlineText(true);
        // Only the underline takes the primary colour; the text keeps the theme's link colour.
        textPaint.underlineColor = ContextCompat.getColor(this.activity, R.color.app_primary_color);
    }
}
