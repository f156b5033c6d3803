/*
 * Clickable text span on the welcome fragment. A tap opens the terms URL from the app content in
 * WebViewActivity, using the terms title string and a null subtitle. The link is drawn in white
 * and underlined.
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

public class TermsOfServiceSpan extends ClickableSpan {
    public final WelcomeFragment fragment;

    public TermsOfServiceSpan(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        String subtitle = null;
        String title = this.fragment.getString(R.string.terms_title);
        String url = App.getAppContent().getTerms();
        WebViewActivity.launch(activity, subtitle, title, url, false);
    }

    public void updateDrawState(TextPaint paint) {
        WelcomeFragment welcomeFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is detached, while onClick
        // passes getActivity's result on unchecked.
        FragmentActivity activity = welcomeFragment.requireActivity();
        int colorRes = R.color.white;
        paint.linkColor = ContextCompat.getColor(activity, colorRes);
        // The white link colour must be in place first, since the super call copies linkColor into
        // the paint's text colour and enables underlining.
        super.updateDrawState(paint);
    }
}
