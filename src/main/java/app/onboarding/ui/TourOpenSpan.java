/*
 * Clickable span on the welcome fragment that calls openSignUp(true) when tapped and draws itself
 * with a white link colour and no underline.
 */
package app.onboarding.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.onboarding.views.WelcomeFragment;
import androidx.core.content.ContextCompat;

public class TourOpenSpan extends ClickableSpan {
    public final WelcomeFragment fragment;

    public void onClick(View view) {
        this.fragment.openSignUp(true);
    }

    public void updateDrawState(TextPaint paint) {
        WelcomeFragment welcomeFragment = this.fragment;
        FragmentActivity activity = welcomeFragment.requireActivity();
        int colorRes = R.color.white;
        paint.linkColor = ContextCompat.getColor(activity, colorRes);
        // super.updateDrawState is not called here, so linkColor is not copied into the text
        // colour the way ClickableSpan's default would do.
        paint.setUnderlineText(false);
    }

    public TourOpenSpan(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
