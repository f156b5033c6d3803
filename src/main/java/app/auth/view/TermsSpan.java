/*
 * Clickable span for the sign-up page. It opens the terms page in WebViewActivity and draws the
 * link in the black_40 colour.
 */
package app.auth.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.auth.views.SignUpPageFragment;
import com.evvitra.guide.ui.webview.views.WebViewActivity;

import java.util.Objects;

import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;

public class TermsSpan extends ClickableSpan {

	public final SignUpPageFragment fragment;

	public TermsSpan(SignUpPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View widget) {
		// The fragment must be attached at click time, because its activity and getString are
		// used; the page comes from App content.
		WebViewActivity.launch(fragment.getActivity(), null, fragment.getString(R.string.terms_title), App.getAppContent().getTerms(), false);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		FragmentActivity activity = fragment.getActivity();
		// Fails with a NullPointerException when the fragment has no activity, since the colour
		// lookup needs a Context.
		Objects.requireNonNull(activity);
		ds.linkColor = ContextCompat.getColor((Context) activity, R.color.black_40);
		// linkColor is set before super, which colours the text with it, so this order matters.
		super.updateDrawState(ds);
	}
}
