/*
 * Base for text-to-bytes encoders, lazily creating one MD5 MessageDigest kept in a static field
 * shared by all instances.
 */
package ad.webview;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@KeepAnnotation
public abstract class HashProvider {
    public static MessageDigest digest;

    public Object lock = new Object();

    public abstract byte[] encode(String text);

    public MessageDigest getDigest() {
        // The lock is per instance while the digest is static, so only calls on the same instance
        // are serialized.
        synchronized (lock) {
            if (digest != null) {
                return digest;
            }

            for (int i = 0; i < 2; i++) {
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException ignored) {
                }
            }

            // Null when MD5 is unavailable, and the next call retries.
            return digest;
        }
    }
}
