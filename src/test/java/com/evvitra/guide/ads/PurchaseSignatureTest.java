/*
 * Generates an RSA key pair, gives SignatureVerifier the Base64 public key, and signs a purchase
 * JSON with SHA1withRSA. Three cases follow: the signed data with the matching payload passes,
 * altered data fails, and a different expected payload fails.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import billing.signature.SignatureVerifier;

/** An in-app purchase is accepted only with the developer payload asked for and a signature of the key. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSignatureTest {

    @Test
    public void signedPurchaseIsAcceptedAndBadSignatureRefused() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        // NO_WRAP keeps the Base64 text on a single line with no newline characters.
        SignatureVerifier verifier = new SignatureVerifier(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        String data = "{\"productId\":\"tour.1\",\"developerPayload\":\"dev-42\"}";
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(keys.getPrivate());
        sig.update(data.getBytes());
        String good = Base64.encodeToString(sig.sign(), Base64.NO_WRAP);

        assertTrue(verifier.verifyPurchase("dev-42", purchase(data, good)));
        // The signature is the same but the data changed, so only the signature check can refuse
        // this one.
        assertFalse(verifier.verifyPurchase("dev-42", purchase(data.replace("tour.1", "tour.2"), good)));
        // Data and signature are both valid here; the only difference is the expected payload,
        // which no longer matches the one inside the JSON.
        assertFalse(verifier.verifyPurchase("dev-43", purchase(data, good)));
    }

    private static Intent purchase(String data, String signature) {
        // The two extras carry the purchase JSON and its Base64 signature under the keys the
        // verifier reads.
        return new Intent().putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature);
    }
}
