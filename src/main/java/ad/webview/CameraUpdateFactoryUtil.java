/*
 * Builds text shingles for the content signals. Text is split into tokens, a window of tokens is
 * hashed with computeHash, joinTokens rebuilds the window's text, and offerEntry keeps the best
 * entries in a bounded priority queue. powMod raises values to powers under the same modulus by
 * square-and-multiply.
 */
package ad.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Static helpers of the ads SDK's content signals: tokenising text, the rolling shingle hash
 * (base 16785407 modulo 1073807359), the bounded shingle queue, debug logging and the SDK's
 * shared preferences.
 */
public final class CameraUpdateFactoryUtil {
    public static final long HASH_BASE = 16785407L;
    /**
     * Products stay within a long: both factors are reduced below the modulus (about 2^30), so no
     * product exceeds about 2^60.
     */
    public static final long HASH_MODULUS = 1073807359L;

    private CameraUpdateFactoryUtil() {}

    /**
     * Splits text into words. With whitespaceOnly the text is split at whitespace only; otherwise
     * at every character that is neither a letter nor a digit. Empty pieces are dropped.
     */
    public static String[] tokenize(String text, boolean whitespaceOnly) {
        // Null input gives null, not an empty array.
        if (text == null) {
            return null;
        }
        List<String> tokens = new ArrayList<>();
        // A leading separator makes split return an empty first piece, which the check drops. For
        // example, ", Hi 42!" gives [Hi, 42] by default, and [,, Hi, 42!] with whitespaceOnly.
        for (String piece : text.split(whitespaceOnly ? "\\s+" : "[^\\p{L}\\p{N}]+")) {
            if (!piece.isEmpty()) {
                tokens.add(piece);
            }
        }
        return tokens.toArray(new String[0]);
    }

    /** The 32-bit value of a token that enters the rolling hash. */
    public static int tokenValue(String token) {
        // Uses String.hashCode, so case matters and equal tokens give equal values.
        return token.hashCode();
    }

    /** The rolling hash of count tokens from start: each step multiplies by the base and adds the next token. */
    public static long computeHash(String[] tokens, int start, int count) {
        long hash = 0;
        for (int i = start; i < start + count; i++) {
            // Each token value is shifted by Integer.MAX_VALUE and reduced before it is added. For
            // tokens a and b the result is ((a'·B) + b') mod P, where x' = (x + MAX_VALUE) mod P.
            // A count of 0 gives 0; start + count past the array's end throws.
            hash = (hash * HASH_BASE % HASH_MODULUS + (tokenValue(tokens[i]) + 2147483647L) % HASH_MODULUS) % HASH_MODULUS;
        }
        return hash;
    }

    /** base raised to exp, modulo the hash modulus. */
    public static long powMod(long base, int exp) {
        long result = 1;
        long b = base % HASH_MODULUS;
        // Square-and-multiply, for example powMod(3, 5): 3, then 3 with b = 81, then 3·81 = 243.
        // An exponent of 0 gives 1.
        for (int e = exp; e > 0; e >>= 1) {
            if ((e & 1) != 0) {
                result = result * b % HASH_MODULUS;
            }
            b = b * b % HASH_MODULUS;
        }
        return result;
    }

    /** The count tokens from start joined with single spaces. */
    public static String joinTokens(String[] tokens, int start, int count) {
        // For [a, b, c], start 1 with count 2 gives "b c", and start 2 with count 2 gives "".
        if (tokens.length < start + count) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + count; i++) {
            if (i > start) {
                sb.append(' ');
            }
            sb.append(tokens[i]);
        }
        return sb.toString();
    }

    /**
     * Offers a shingle to a queue that keeps the limit highest-ranked entries: a full queue takes
     * it only if it outranks the head, an equal entry is not added twice, and the lowest is dropped
     * when the queue grows past the limit.
     */
    public static void offerEntry(int limit, long hash, String chunk, int rank, PriorityQueue<HashEntry> queue) {
        HashEntry entry = new HashEntry(hash, chunk, rank);
        // Needs a queue built with a comparator. The head is its least element, so a full queue
        // takes only entries that compare above the head.
        if (queue.size() == limit && queue.comparator().compare(queue.peek(), entry) >= 0) {
            return;
        }
        // Duplicates are judged by HashEntry.equals, using a linear scan of the queue.
        if (queue.contains(entry)) {
            return;
        }
        queue.add(entry);
        // With a limit of 3 and a fourth entry added, poll drops the least element and restores
        // the size to 3.
        if (queue.size() > limit) {
            queue.poll();
        }
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }

    /** The ads SDK's own shared preferences of this app. */
    public static SharedPreferences getPreferences(Context context) {
        // Private mode keeps the file readable only by this app.
        return context.getSharedPreferences("admob", Context.MODE_PRIVATE);
    }
}
