/*
 * Click handler for RedeemCodeDialog: type 0 is the redeem button, type 1 the close image. Redeem
 * reads the code field; when it is empty it shows the error text and keeps the dialog open,
 * otherwise it hands the trimmed code to the dialog's listener, hides the error and dismisses. The
 * target is kept as Object and cast on each click.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.TypefaceTextView;

import kotlin.text.StringsKt;

public final class RedeemClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object dialog;

    public RedeemClickListener(int clickType, Object tag) {
        this.clickType = clickType;
        dialog = tag;
    }

    @Override
    public final void onClick(View it) {
        switch (clickType) {
            case 0:
                AppCompatEditText redeemCodeEditText = (AppCompatEditText) ((RedeemCodeDialog) dialog).findCachedView(R.id.etCode);
                CharSequence text = redeemCodeEditText.getText();
                boolean hasCode = true;
                // Only an empty field counts as missing. Whitespace-only text passes this check
                // and goes through StringsKt.trim before it reaches the listener.
                if (text == null || text.length() == 0) {
                    hasCode = false;
                }
                if (hasCode) {
                    RedeemCodeDialog redeemDialog = (RedeemCodeDialog) this.dialog;
                    // The host must have set listener before the user presses redeem; the code is
                    // delivered through it.
                    RedeemCodeDialog.RedeemCodeListener redeemCodeListener = redeemDialog.listener;
                    AppCompatEditText redeemCodeEditText2 = (AppCompatEditText) redeemDialog.findCachedView(R.id.etCode);
                    String code = String.valueOf(redeemCodeEditText2.getText());
                    // Trimming happens only here, after the empty check: "  AB12 " reaches the
                    // listener as "AB12", and "   " reaches it as an empty string.
                    redeemCodeListener.onRedeemCode(StringsKt.trim((CharSequence) code).toString());
                    TextView errorMessageTextView = ((TypefaceTextView) ((RedeemCodeDialog) dialog).findCachedView(R.id.tvErrorMsg));
                    // Hidden before dismissing, so the error left visible by an earlier empty
                    // attempt or by the invalid-code argument does not remain.
                    errorMessageTextView.setVisibility(View.GONE);
                    ((RedeemCodeDialog) dialog).dismiss();
                    return;
                }
                ((TypefaceTextView) ((RedeemCodeDialog) dialog).findCachedView(R.id.tvErrorMsg)).setVisibility(View.VISIBLE);
                return;
            case 1:
                ((RedeemCodeDialog) dialog).dismiss();
                return;
            default:
                // Any clickType other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
