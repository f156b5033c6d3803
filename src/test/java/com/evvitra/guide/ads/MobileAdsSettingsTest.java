/*
 * Drives MobileAdsSettingsImpl through its raw Binder transact entry point, as a remote caller
 * would, rather than through its Java methods. Each call writes the interface token and then that
 * call's arguments into a new Parcel. After all four calls the test reads the resulting state from
 * three places: the settings object, the settings store held by PurchaseInfoProvider, and the
 * latest alert dialog.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.dynamic.zze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Consumer;

import ads.nativead.loader.MobileAdsSettingsImpl;
import ads.nativead.loader.PurchaseInfoProvider;

/** The settings manager's binder: initialise the SDK, set the app volume and mute, open the debug menu for an ad unit. */
@RunWith(RobolectricTestRunner.class)
public class MobileAdsSettingsTest {

    @Test
    public void initialiseVolumeMuteAndDebugMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This application is the one the second assertion expects to find in the settings store
        // once the calls have run.
        MobileAdsSettingsImpl settings = new MobileAdsSettingsImpl(app, new VersionInfoParcel("19.0.1", 1));
        Activity activity = Robolectric.setupActivity(Activity.class);

        // The calls run in this order, and only their combined outcome is checked at the end; the
        // first sends nothing beyond the token.
        transact(settings, 1, data -> { });
        transact(settings, 2, data -> data.writeFloat(0.5f));
        transact(settings, 4, data -> data.writeInt(1));
        transact(settings, 5, data -> {
            // The activity goes across as a binder, followed by the unit string that the last
            // assertion expects as the dialog's message.
            data.writeStrongBinder(zze.zzac(activity).asBinder());
            data.writeString("unit-1");
        });

        assertTrue(settings.initialized);
        assertSame(app, PurchaseInfoProvider.getSettingsStore().context);
        assertEquals(0.5f, settings.appVolume, 0f);
        assertTrue(settings.appMuted);
        assertEquals("unit-1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static void transact(MobileAdsSettingsImpl settings, int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must be written first, because generated Binder stubs check it before reading
        // any arguments.
        data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
        args.accept(data);
        // transact returns false for a code the stub does not handle; readException rethrows any
        // exception the call wrote into the reply.
        assertTrue(settings.transact(code, data, reply, 0));
        reply.readException();
    }
}
