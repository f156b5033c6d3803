package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * Stand-in for LINE's sign-in screen (LINE can't run here): signs in at once as this device's
 * LINE user and hands the result back under "authentication_result".
 */
public class LineLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A real sign-in gives the LINE account's id, but this one is built from ANDROID_ID, so it
        // stays fixed per device, user and app signing key.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = "line-" + (deviceId == null ? "device" : deviceId);
        LineLoginResult result = new LineLoginResult(LineApiResponseCode.SUCCESS, new LineProfile(userId, "LINE user"),
                new LineCredential(new LineAccessToken("line-token-" + userId)), null);
        setResult(RESULT_OK, new Intent().putExtra("authentication_result", result));
        finish();
    }
}
