/*
 * Receives Firebase Cloud Messaging callbacks and turns them into app-side effects. For an
 * incoming message it logs the sender and any data payload; when a notification payload is present
 * it posts a system notification that opens MainActivity on tap. When the messaging library issues
 * a new registration token, the token is stored in Prefs and then uploaded through FcmTokenSender,
 * but only if a login token is already stored. The two callbacks share no fields; they reach app
 * state only through App.instance and Prefs.
 */
package com.evvitra.guide.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.util.AppUtils;
import app.common2.FcmTokenSender;

public class FirebaseInstanceIDService extends FirebaseMessagingService {

    public static final String TAG = FirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();

            // App.instance must already be set when a message arrives, because the builder and the
            // large-icon resources are taken from it.
            Context context = App.instance;
            // FLAG_UPDATE_CURRENT lets a later message reuse the existing pending intent with the
            // same request code instead of creating a new one; the intent carries no extras, so
            // every tap opens MainActivity the same way.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 3210, new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager managerCompat = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android 8 (API 26) a notification must name a channel or it is not shown, so
            // the channel is created first. Re-creating a channel with an existing id does not
            // reset the settings the user chose for it, so doing this on every message is fine.
            if (AppUtils.isOreoOrLater()) {
                managerCompat.createNotificationChannel(new NotificationChannel(
                        "shaka_cloud_01", "FirebaseInstanceIDService", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context,"shaka_cloud_01");
            } else {
                // Before API 26 there are no channels, so the builder is created without one.
                builder = new Notification.Builder(context);
            }

            // BigTextStyle lets a long body expand past the single collapsed content-text line.
            // setAutoCancel removes the notification once it is tapped.
            builder
            .setSmallIcon(R.drawable.ic_bar_logo)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
            .setContentTitle(title)
            .setStyle(new Notification.BigTextStyle().bigText(body))
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build();
            // The fixed id 1 makes each new message replace the notification already shown instead
            // of stacking a second one.
            managerCompat.notify(1, builder.build());
        }
    }

    @Override
    public void onNewToken(String s) {
        Log.e("NEW_TOKEN", "New FCM token received");
        // The token is saved whether or not a user is logged in. A token that arrives before login
        // is therefore only kept locally by this method.
        Prefs.getPrefs().saveFcmToken(s);
        if (Prefs.getPrefs().getLoginToken() != null) {
            new FcmTokenSender().uploadToken(RemoteServiceHelper
                    .getRetrofitInstance(getApplicationContext())
                    .create(ApiService.class)
            );
        }
    }
}
