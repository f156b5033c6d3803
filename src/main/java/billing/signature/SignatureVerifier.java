/*
 * Checks an in-app purchase result intent: it reads the purchase data and its signature from
 * intent extras, confirms that the developer payload extracted from the data matches the expected
 * string, then, when a public key was supplied, verifies the data against an RSA signature over
 * SHA1. Missing input or any mismatch yields false, but key parsing failures inside verify escape
 * as exceptions.
 */
package billing.signature;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import ads.nativead.loader.PurchaseInfoProvider;
import ad.webview.KeepAnnotation;
import ads.common.util.Logger;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

@KeepAnnotation
public class SignatureVerifier {
    /**
     * May be null, in which case verifyPurchase skips the signature check.
     */
    public final String publicKey;

    public SignatureVerifier(String publicKey) {
        this.publicKey = publicKey;
    }

    public boolean verifyPurchase(String expectDidStr, Intent intent) {
        String data;
        if (expectDidStr == null || intent == null) {
            return false;
        }
        data = intent.getStringExtra("INAPP_PURCHASE_DATA");
        String checkCode = intent.getStringExtra("INAPP_DATA_SIGNATURE");
        if (data == null || checkCode == null) {
            return false;
        }
        // expectDidStr is the receiver of equals, so a null payload from the helper gives false
        // rather than throwing.
        if (!expectDidStr.equals(PurchaseInfoProvider.getPurchaseHelper().getDeveloperPayload(data))) {
            Logger.warn("Developer payload not match.");
            return false;
        } else if (this.publicKey == null) {
            // Without a public key only the developer payload is checked.
            return true;
        } else {
            if (!verify(this.publicKey, data, checkCode)) {
                Logger.warn("Fail to verify signature.");
                return false;
            }
            return true;
        }
    }

    private boolean verify(String publicKey, String signedData, String signature) {
        // A null or empty key, data or signature is rejected before any crypto work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            Logger.error("Purchase verification failed: missing data.");
            return false;
        }
        try {
            // The key is base64 text of an X.509 encoded RSA public key; a malformed one throws
            // InvalidKeySpecException, handled below.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, 0)));
            try {
                Signature sig = Signature.getInstance("SHA1withRSA");
                sig.initVerify(key);
                sig.update(signedData.getBytes());
                if (sig.verify(Base64.decode(signature, 0))) {
                    return true;
                }
                Logger.error("Signature verification failed.");
                return false;
            } catch (NoSuchAlgorithmException e) {
                Logger.error("NoSuchAlgorithmException.");
                return false;
            } catch (InvalidKeyException e2) {
                Logger.error("Invalid key specification.");
                return false;
            } catch (SignatureException e3) {
                Logger.error("Signature exception.");
                return false;
            }
        } catch (NoSuchAlgorithmException e4) {
            // Both outer failures are rethrown unchecked, so they reach the caller of
            // verifyPurchase instead of becoming false.
            throw new RuntimeException(e4);
        } catch (InvalidKeySpecException e5) {
            Logger.error("Invalid key specification.");
            throw new IllegalArgumentException(e5);
        }
    }
}
