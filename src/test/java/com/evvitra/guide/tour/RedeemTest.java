package com.evvitra.guide.tour;

import static com.evvitra.guide.tour.TourScreens.await;
import static com.evvitra.guide.tour.TourScreens.settle;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import app.ui.dialog.RedeemCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Redeeming a gift code from the Support tab's redeem entry, or through a Branch link. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** Opens Support, taps its redeem entry and enters the code in the dialog it shows. */
    static MainActivity enterCode(String code) {
        TourScreens.signedInWithPlayStore("redeem" + System.nanoTime() + "@example.com");
        MainActivity main = TourScreens.openMain();
        main.findViewById(R.id.menu_support).performClick();
        await(() -> main.findViewById(R.id.rlredeemCode) != null);
        main.findViewById(R.id.rlredeemCode).performClick();
        settle();
        RedeemCodeDialog dialog = dialog(main, RedeemCodeDialog.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.etCode)).setText(code);
        dialog.getView().findViewById(R.id.tvRedeemButton).performClick();
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(MainActivity main, String tag) {
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View viewOf(DialogFragment dialog) {
        if (dialog.getView() != null) return dialog.getView();
        return dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** Takes the offer the redeemed code shows, and the success dialog after it. */
    static void acceptOffer(MainActivity main) {
        await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TourRedeemDialog offer = dialog(main, TourRedeemDialog.class.getSimpleName());
            return offer != null && offer.btn_redeem != null;
        });
        TourRedeemDialog offer = dialog(main, TourRedeemDialog.class.getSimpleName());
        offer.btn_redeem.performClick();
        await(() -> dialog(main, TourRedeemDialog.class.getSimpleName()) instanceof TourRedeemSuccessDialog
                && viewOf(dialog(main, TourRedeemDialog.class.getSimpleName())) != null);
        viewOf(dialog(main, TourRedeemDialog.class.getSimpleName())).findViewById(R.id.txtNext).performClick();
    }

    @Test
    public void aCodeRedeemsItsTour() {
        acceptOffer(enterCode("MAUIHANA"));
        await(() -> Host.server().purchaseRecords().stream().anyMatch(p -> "tour".equals(p.kind) && p.itemId == 101 && "redeem".equals(p.via)));
        await(() -> App.getAppContent().getTour(101).isPurchased());
    }

    @Test
    public void aBundleCodeRedeemsTheBundle() {
        acceptOffer(enterCode("MAUIALL"));
        await(() -> Host.server().purchaseRecords().stream().anyMatch(p -> "bundle".equals(p.kind) && p.itemId == 501 && "redeem".equals(p.via)));
    }

    @Test
    public void aBranchLinkRedeemsItsTour() {
        TourScreens.signedInWithPlayStore("link" + System.nanoTime() + "@example.com");
        Host.launch(Uri.parse("mauiguide://open?link_click_id=hana-gift"));
        Host.follow();
        await(() -> Host.server().purchaseRecords().stream().anyMatch(p -> "tour".equals(p.kind) && p.itemId == 101 && "redeem".equals(p.via)));
        await(() -> App.getAppContent() != null && App.getAppContent().getTour(101).isPurchased());
    }

    @Test
    public void aBadCodeShowsTheCodesError() {
        MainActivity main = enterCode("NOSUCHCODE");
        await(() -> {
            RedeemCodeDialog again = dialog(main, RedeemCodeDialog.class.getName());
            return again != null && again.getView() != null
                    && again.getView().findViewById(R.id.tvErrorMsg).getVisibility() == View.VISIBLE;
        });
        assertFalse(App.getAppContent().getTour(101).isPurchased());
    }
}
