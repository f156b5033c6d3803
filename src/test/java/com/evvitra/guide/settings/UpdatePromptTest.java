/*
 * Checks the in-app update prompt end to end, with the Play Store replaced by Play core's
 * FakeAppUpdateManager. A Robolectric shadow swaps AppUpdateManagerFactory.create so that it
 * returns a fake the test sets up. The test marks an update as available, opens the app and waits
 * for the UpdateAppDialog fragment. It then taps the dialog's update button and expects the next
 * started intent to be the market page for the app's own package.
 */
package com.evvitra.guide.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.ui.dialog.UpdateAppDialog;

/** The update prompt: Play reports a newer build and the server names a version above this one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdatePromptTest.PlayStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class UpdatePromptTest {

    /** No Play Store here: Play core's own test double of its update service answers instead. */
    @Implements(AppUpdateManagerFactory.class)
    public static class PlayStore {
        /**
         * Static because Robolectric calls the static create through the shadow. It starts out
         * null, so each test must assign it before anything in the app calls create.
         */
        static FakeAppUpdateManager updates;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            // Every caller gets this one shared instance, so the update state the test sets is
            // what the app reads.
            return updates;
        }
    }

    @Test
    public void newerServerVersionAsksToUpdateFromTheStore() throws Exception {
        // Must come before TourGuide.open, or the app's update check would get null from create.
        PlayStore.updates = new FakeAppUpdateManager(Host.app());
        // Makes the fake report an available update, with this value as its version code.
        PlayStore.updates.setUpdateAvailable(451);
        TourGuide.open();
        String tag = UpdateAppDialog.class.getName();
        // The dialog appears asynchronously, so the test waits until the fragment manager holds a
        // fragment tagged with the dialog's class name.
        TourGuide.await(() -> TourGuide.main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment prompt = (DialogFragment) TourGuide.main.getSupportFragmentManager().findFragmentByTag(tag);
        prompt.getView().findViewById(R.id.tvUpdateButton).performClick();
        Intent store = Host.nextStarted();
        // The store intent must carry exactly the market details URI for this package, not just
        // any URI.
        assertEquals("market://details?id=" + Host.app().getPackageName(), store.getDataString());
    }
}
