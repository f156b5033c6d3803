package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the LINE SDK (not served here): the intent that starts a sign-in.
 */
public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        // params is ignored here, so no scopes reach the sign-in, unlike the real call.
        return new Intent(context, LineLoginActivity.class).putExtra("channel_id", channelId);
    }
}
