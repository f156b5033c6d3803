/*
 * Clickable text span on the welcome fragment. A tap opens the privacy policy URL from the app
 * content in WebViewActivity, titled with the privacy policy string. The link is drawn in white.
 */
package app.onboarding.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.onboarding.views.WelcomeFragment;
import com.evvitra.guide.ui.webview.views.WebViewActivity;
import androidx.core.content.ContextCompat;

public class PrivacyPolicySpan extends ClickableSpan {
    public final WelcomeFragment fragment;

    public PrivacyPolicySpan(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        String title = this.fragment.getString(R.string.privacy_police);
        String url = App.getAppContent().getPrivacyPolicy();
        WebViewActivity.launch(activity, null, title, url, false);
    }

    public void updateDrawState(TextPaint paint) {
        WelcomeFragment welcomeFragment = this.fragment;
        // requireActivity throws IllegalStateException when the fragment has no activity, whereas
        // onClick uses getActivity.
        FragmentActivity activity = welcomeFragment.requireActivity();
        int colorRes = R.color.white;
        paint.linkColor = ContextCompat.getColor(activity, colorRes);
        // linkColor is set before the super call because ClickableSpan.updateDrawState copies
        // linkColor into the text colour and turns underlining on.
        super.updateDrawState(paint);
    }
}
