/*
 * Drives gift-code redemption through the app's own screens and then polls the server and the app
 * for the outcome. enterCode signs up a fresh account, opens Main, goes to Support and submits a
 * code in RedeemCodeDialog. acceptOffer then waits for the TourRedeemDialog offer, takes it, and
 * closes the success step that replaces it under the same tag. Each test ends by waiting for a
 * purchase record with via "redeem" and for the tour or bundle to show as bought.
 * aBranchLinkRedeemsItsTour reaches the same result from a deep link, and
 * aBadCodeShowsTheCodesError checks the refusal.
 */
package com.evvitra.guide.tour;

import static com.evvitra.guide.tour.TourScreens.await;
import static com.evvitra.guide.tour.TourScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.event.download.AddBundleDownloadEvent;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import app.loader.view.LoaderDialogFragment;
import app.ui.dialog.RedeemCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Redeeming a gift code from the Support tab's redeem entry, or through a Branch link. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** Opens Support, taps its redeem entry and enters the code in the dialog it shows. */
    static MainActivity enterCode(String code) {
        // The nanoTime suffix gives every call an address no earlier sign-up used, so the
        // redemption is always made by a brand-new account.
        TourScreens.signedInWithPlayStore("redeem" + System.nanoTime() + "@example.com");
        MainActivity main = TourScreens.openMain();
        main.findViewById(R.id.menu_support).performClick();
        // The Support tab builds its content after the click, so clicking the entry before it
        // exists would throw a NullPointerException.
        await(() -> main.findViewById(R.id.rlredeemCode) != null);
        main.findViewById(R.id.rlredeemCode).performClick();
        // Lets the dialog's fragment transaction commit; without it findFragmentByTag would still
        // return null.
        settle();
        // RedeemCodeDialog is tagged with its full class name, while the offer dialogs further
        // down use the simple name.
        RedeemCodeDialog dialog = dialog(main, RedeemCodeDialog.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.etCode)).setText(code);
        // Returns right after the tap without waiting; each caller polls for whatever the code
        // leads to.
        dialog.getView().findViewById(R.id.tvRedeemButton).performClick();
        return main;
    }

    /**
     * The cast to T is unchecked, so a fragment of another type only fails where the caller stores
     * it in a typed variable. The method returns null when nothing carries the tag.
     */
    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(MainActivity main, String tag) {
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Uses the fragment's own view if it made one; otherwise falls back to the dialog window's
     * decor view, and returns null while no dialog exists yet.
     */
    static View viewOf(DialogFragment dialog) {
        if (dialog.getView() != null) return dialog.getView();
        return dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** Takes the offer the redeemed code shows, and the success dialog after it. */
    static void acceptOffer(MainActivity main) {
        // Each round advances the main looper by a second of clock time so delayed posts run, and
        // waits until the offer exists and its btn_redeem field is set.
        await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TourRedeemDialog offer = dialog(main, TourRedeemDialog.class.getSimpleName());
            return offer != null && offer.btn_redeem != null;
        });
        // The lambda's local cannot be reused here, so the offer is looked up again.
        TourRedeemDialog offer = dialog(main, TourRedeemDialog.class.getSimpleName());
        offer.btn_redeem.performClick();
        // The fragment under the same simple-name tag turns into a TourRedeemSuccessDialog once
        // the offer is taken; the test also waits for that fragment to have a view to click in.
        await(() -> dialog(main, TourRedeemDialog.class.getSimpleName()) instanceof TourRedeemSuccessDialog
                && viewOf(dialog(main, TourRedeemDialog.class.getSimpleName())) != null);
        viewOf(dialog(main, TourRedeemDialog.class.getSimpleName())).findViewById(R.id.txtNext).performClick();
    }

    @Test
    public void aCodeRedeemsItsTour() {
        // The code is expected to unlock tour 101: the test waits first for the server's record,
        // then for the app's copy of the tour to show as bought.
        acceptOffer(enterCode("MAUIHANA"));
        await(() -> Host.server().purchaseRecords().stream().anyMatch(p -> "tour".equals(p.kind) && p.itemId == 101 && "redeem".equals(p.via)));
        await(() -> App.getAppContent().getTour(101).isPurchased());
    }

    @Test
    public void aBundleCodeRedeemsTheBundle() {
        MainActivity main = enterCode("MAUIALL");
        acceptOffer(main);
        // Code MAUIALL is expected to give bundle 501, which holds tours 101, 102 and 103.
        await(() -> Host.server().purchaseRecords().stream().anyMatch(p -> "bundle".equals(p.kind) && p.itemId == 501 && "redeem".equals(p.via)));
        await(() -> Prefs.getPrefs().isBundlePurchased(501));
        for (int tour : new int[] {101, 102, 103}) assertTrue(App.getAppContent().getTour(tour).isPurchased());
        List<Integer> queued = new ArrayList<>();
        // Each getNextStartedService call removes one intent from the app's started-service queue,
        // so this loop drains it until null. Intents with other actions are dropped.
        for (Intent i; (i = Shadows.shadowOf(Host.app()).getNextStartedService()) != null; ) {
            if ("com.evvitra.guide.service.DownloadService.DOWNLOAD_BUNDLE".equals(i.getAction())) {
                // Each bundle download carries its AddBundleDownloadEvent under "extra.bundle";
                // its tour ids are collected in order.
                for (TourData tour : ((AddBundleDownloadEvent) i.getParcelableExtra("extra.bundle")).bundleData.getTours()) queued.add(tour.getId());
            }
        }
        // Needs exactly one bundle download, with tours in this order. A second queued download
        // would repeat the ids, and the test would fail.
        assertEquals(Arrays.asList(101, 102, 103), queued);
        settle();
        // Once the flow settles, no fragment may remain under the tag "dialog" and no loader may
        // still be showing.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(LoaderDialogFragment.class.getSimpleName()));
    }

    @Test
    public void aBranchLinkRedeemsItsTour() {
        TourScreens.signedInWithPlayStore("link" + System.nanoTime() + "@example.com");
        // Starts the app from a deep link carrying a link_click_id. No redeem dialog is used.
        Host.launch(Uri.parse("mauiguide://open?link_click_id=hana-gift"));
        Host.follow();
        await(() -> Host.server().purchaseRecords().stream().anyMatch(p -> "tour".equals(p.kind) && p.itemId == 101 && "redeem".equals(p.via)));
        // Launched from a link, the app content may still be null on early polls, so it is checked
        // before the tour is read.
        await(() -> App.getAppContent() != null && App.getAppContent().getTour(101).isPurchased());
    }

    @Test
    public void aBadCodeShowsTheCodesError() {
        MainActivity main = enterCode("NOSUCHCODE");
        await(() -> {
            // The same RedeemCodeDialog stays under its tag, and the test waits for tvErrorMsg in
            // it to become visible.
            RedeemCodeDialog again = dialog(main, RedeemCodeDialog.class.getName());
            return again != null && again.getView() != null
                    && again.getView().findViewById(R.id.tvErrorMsg).getVisibility() == View.VISIBLE;
        });
        // The refused code must leave tour 101 unbought.
        assertFalse(App.getAppContent().getTour(101).isPurchased());
    }
}
