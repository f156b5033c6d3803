/*
 * Runs the RC4 key schedule, turning the identity table into a key-dependent permutation of
 * 0..255.
 */
package ad.webview;

public class Rc4Cipher {
    public int i = 0;
    public int j = 0;
    public final byte[] state = new byte[256];

    public Rc4Cipher(byte[] key) {
        for (int index = 0; index < 256; index++) {
            this.state[index] = (byte) index;
        }
        int swapIndex = 0;
        for (int index = 0; index < 256; index++) {
            // Signed bytes add as negatives, but the & 255 mask keeps the index in 0..255; an
            // empty key divides by zero here.
            swapIndex = ((swapIndex + this.state[index]) + key[index % key.length]) & 255;
            byte b = this.state[index];
            this.state[index] = this.state[swapIndex];
            this.state[swapIndex] = b;
        }
    }
}
