/*
 * Builds the app's messaging service with Robolectric after TourGuide.open has signed a user in,
 * and calls its token and message callbacks directly. The token test polls the server until the
 * token is stored with an owner. The message test builds a RemoteMessage from a Bundle and reads
 * the notification that gets posted.
 */
package com.evvitra.guide.settings;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.evvitra.guide.Host;
import com.evvitra.guide.fcm.FirebaseInstanceIDService;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Firebase's calls into the app's messaging service, made while the signed-in app runs. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void newTokenGoesToTheServerForTheUser() throws Exception {
        TourGuide.open();
        // Prefixing the signed-up user's token makes the push token unique per test, so the match
        // below cannot hit another test's entry.
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onNewToken("fcm-" + TourGuide.token);
        TourGuide.await(() -> Host.server().pushTokens().stream().anyMatch(t -> t.token.equals("fcm-" + TourGuide.token) && t.owner != null));
    }

    @Test
    public void receivedMessageShowsANotificationThatOpensMain() throws Exception {
        TourGuide.open();
        Bundle message = new Bundle();
        // The keys follow the format RemoteMessage parses into its notification part, with title
        // and body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Aloha");
        message.putString("gcm.notification.body", "A new tour is out");
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is expected, and index 0 is the first one posted.
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Aloha", shown.extras.getString(Notification.EXTRA_TITLE));
        // The content PendingIntent is unwrapped to check that it targets MainActivity.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
