/*
 * Provides two string helpers: an MD5 digest written as 32 lowercase hex characters, and Base64
 * encoding of a string's bytes.
 */
package app.common2;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static final String TAG = "D";

    public static String md5(String in) {
        MessageDigest digest;
        // If the algorithm or the UTF-8 charset is missing, the error is logged and null is
        // returned, so callers must handle null.
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.e(TAG, "MD5 computing error", e);
            return null;
        }
        byte[] messageDigest = digest.digest();
        char[] out = new char[messageDigest.length * 2];
        for (int i = 0; i < messageDigest.length; i++) {
            // Masking turns the signed byte into 0..255. For example, byte -85 becomes 171 (0xab),
            // which gives HEX_DIGITS[10]='a' and then HEX_DIGITS[11]='b'.
            int curr = messageDigest[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[curr >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[curr & 0x0F];
        }
        return new String(out);
    }

    public static String base64Encode(String val) {
        // Unlike md5, this uses the platform default charset. Base64.DEFAULT wraps long output and
        // ends it with a newline.
        byte[] data = val.getBytes();
        return Base64.encodeToString(data, 0, data.length, Base64.DEFAULT);
    }

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
