/*
 * Singleton that reads the device's Android ID, or a fallback, and turns it into a 32-digit
 * uppercase hex MD5 string.
 */
package ads.loader;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/** The hashed device IDs ad requests name test devices by: an MD5 of the device's Android ID. */
public final class ListItem {
    private static final ListItem INSTANCE = new ListItem();

    public static ListItem getInstance() {
        return INSTANCE;
    }

    /** This device's hashed ID; a device without an Android ID counts as the emulator. */
    public String deviceIdFor(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Every device that returns null for ANDROID_ID gets the hash of "emulator", so all such
        // devices share one ID.
        return deviceIdFor(androidId == null ? "emulator" : androidId);
    }

    public String deviceIdFor(String id) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(id.getBytes());
            // Signum 1 keeps the number non-negative, and %032X pads with leading zeros; without
            // the padding, a digest starting with a zero byte would lose digits.
            return String.format(Locale.US, "%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
