/*
 * Handles the four ActionCallback steps for the customer support dialog. Two of them ask for the
 * CALL_PHONE permission with request code 111. One starts a direct call to a fixed number and
 * closes the dialog. The last shows a message telling the user to enable the phone permission.
 */
package app.feature.call;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.evvitra.guide.maui.R;

import app.common2.ActionCallback;

import app.util.AppUtils;


public final class CallSupportPresenter implements ActionCallback {
    public final CustomerSupportDialog host;

    public CallSupportPresenter(CustomerSupportDialog host) {
        this.host = host;
    }

    @Override
    public void onReady() {
        host.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
    }

    @Override
    public void onRetry() {
        host.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
    }

    @Override
    public void onCancel() {
        // ACTION_CALL dials without a confirmation screen, so the platform requires CALL_PHONE to
        // be granted or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:+15555550100"));
        host.startActivity(intent);
        host.dismiss();
    }

    @Override
    public void onDone() {
        AppUtils.createMessageDialog(host.getContext(),
                host.getString(R.string.permission_phone_enable_text), null).show();
    }
}
