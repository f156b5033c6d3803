/*
 * Builds a fuzzy hash of text features. Features are lowercased and joined into lines, and each
 * line is tokenized and cut into six-token shingles. Each shingle's rolling hash is offered to a
 * priority queue ordered by HashComparator. Afterwards each queued entry's chunk is hashed by the
 * hash provider, and the bytes stream through a URL-safe, unwrapped Base64 encoder into one
 * string. A Base64Writer is read once via toString, which closes and drops its streams.
 */
package ad.webview;

import android.util.Base64;
import android.util.Base64OutputStream;

import ads.common.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.PriorityQueue;

@KeepAnnotation
public class FuzzyHasher {
    /**
     * Capacity hint for the queue, also passed to every offerEntry call.
     */
    public final int queueSize;
    public final int shingleSize;
    public final HashProvider hashAlgorithm = new DefaultHashProvider();

    public FuzzyHasher(int queueSize) {
        this.queueSize = queueSize;
        shingleSize = 6;
    }

    public String computeFuzzyHash(ArrayList<String> lines) {
        // Break the features into lines.
        StringBuffer lineBuffer = new StringBuffer();
        for (String feature : lines) {
            lineBuffer.append(feature.toLowerCase(Locale.US)).append('\n');
        }

        // Features that themselves contain newlines become several lines here.
        String[] features = lineBuffer.toString().split("\n");
        if (features.length == 0) {
            return "";
        }

        Base64Writer writer = new Base64Writer();
        PriorityQueue<HashEntry> queue = new PriorityQueue<>(queueSize, new HashComparator(this));

        for (int i = 0; i < features.length; i++) {
            String[] tokens = CameraUpdateFactoryUtil.tokenize(features[i], false);
            // Lines with no tokens contribute no entries.
            if (tokens.length == 0) {
                continue;
            }

            long lastHash;
            int overlap = queueSize;
            // A short line is hashed whole as one entry; e.g. 4 tokens give a single entry over
            // all four.
            if (tokens.length < shingleSize) {
                lastHash = CameraUpdateFactoryUtil.computeHash(tokens, 0, tokens.length);
                CameraUpdateFactoryUtil.offerEntry(overlap, lastHash, CameraUpdateFactoryUtil.joinTokens(tokens, 0, tokens.length), tokens.length, queue);
            } else {
                // Longer lines get one entry per six-token window: n tokens yield n-5 entries,
                // e.g. 8 tokens give windows starting at 0, 1 and 2.
                lastHash = CameraUpdateFactoryUtil.computeHash(tokens, 0, shingleSize);
                CameraUpdateFactoryUtil.offerEntry(overlap, lastHash, CameraUpdateFactoryUtil.joinTokens(tokens, 0, shingleSize), shingleSize, queue);
                // Factor that removes the outgoing token from the window hash; it depends only on
                // the shingle size, so it is computed once per line.
                long tokenValue = CameraUpdateFactoryUtil.powMod(16785407L, shingleSize - 1);
                for (int j = 1; j < tokens.length - shingleSize + 1; j++) {
                    // Window j covers tokens j..j+5, so each step drops tokens[j-1] and adds
                    // tokens[j+5]: the oldest token is subtracted, the rest are scaled by
                    // 16785407, and the new token is added, all modulo 1073807359.
                    int prev = CameraUpdateFactoryUtil.tokenValue(tokens[j - 1]);
                    int next = CameraUpdateFactoryUtil.tokenValue(tokens[j + shingleSize - 1]);
                    // Rolling hash: remove the previous token and add the next one.
                    lastHash = (((lastHash + 1073807359L - (prev + 2147483647L) % 1073807359L * tokenValue % 1073807359L) % 1073807359L * 16785407L % 1073807359L + (next + 2147483647L) % 1073807359L) % 1073807359L);
                    CameraUpdateFactoryUtil.offerEntry(overlap, lastHash, CameraUpdateFactoryUtil.joinTokens(tokens, j, shingleSize), tokens.length, queue);
                }
            }
        }

        // A PriorityQueue iterator does not follow priority order, so bytes are written in the
        // queue's internal layout.
        for (HashEntry entry : queue) {
            try {
                byte[] hash = hashAlgorithm.encode(entry.chunk);
                writer.encoder.write(hash);
            } catch (IOException e) {
                Logger.error("Error while writing hash to byteStream", e);
                // On a write failure the remaining entries are skipped, and whatever was written
                // is still returned.
                break;
            }
        }

        return writer.toString();
    }

    /**
     * Base64OutputStream holds back a partial block until closed, so toString closes it before
     * reading the bytes.
     */
    public static class Base64Writer {
        public Base64OutputStream encoder;
        public ByteArrayOutputStream bytes = new ByteArrayOutputStream(4096);

        public Base64Writer() {
            encoder = new Base64OutputStream(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
        }

        @Override
        public String toString() {
            try {
                encoder.close();
            } catch (IOException e) {
                Logger.error("HashManager: Unable to convert to Base64.", e);
            }

            try {
                bytes.close();
                // Base64 output is ASCII, so decoding with the default charset yields the encoded
                // text.
                return bytes.toString();
            } catch (IOException e) {
                Logger.error("HashManager: Unable to convert to Base64.", e);
            } finally {
                // After the first read both fields are null, making the writer single-use.
                bytes = null;
                encoder = null;
            }

            return "";
        }
    }
}
