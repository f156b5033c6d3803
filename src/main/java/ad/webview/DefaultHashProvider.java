/*
 * Turns a string into a digest of its UTF-8 bytes, using the digest object from getDigest, which
 * is shared under lock.
 */
package ad.webview;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/** Hashes a chunk's UTF-8 bytes with MD5; gives an empty array when MD5 is missing. */
public class DefaultHashProvider extends HashProvider {
    @Override
    public byte[] encode(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        MessageDigest md = getDigest();
        if (md == null) {
            return new byte[0];
        }
        synchronized (lock) {
            // The digest object is shared between callers, so reset, update and digest run
            // together under the lock. The reset discards any partial input left in it.
            md.reset();
            md.update(bytes);
            return md.digest();
        }
    }
}
