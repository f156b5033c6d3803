/*
 * Collects capped view texts through addText under lock, then finish() turns them into a score and
 * two hash strings. Equality and hashCode use only contentHash. All texts should be added before
 * finish(), because texts added later change neither the score nor the hashes until finish() runs
 * again.
 */
package ad.webview;

import java.util.ArrayList;

/**
 * The text content seen on screen at one time: the texts collected by a content scan, and after
 * finish() their score and fuzzy hashes (contentHash over all text, alternateHash over the
 * visible text only). Snapshots with the same content hash are equal.
 */
public class ContentSnapshot {
    public final int textLimit;
    public final int wordLimit;
    public final int viewLimit;
    public final int wordLengthLimit;
    public final int hashSize;
    public final int hashWindow;
    public final int hashCount;
    /**
     * Guards the lists and counters below. addText and finish both take it, so scans on several
     * threads can feed one snapshot.
     */
    public final Object lock = new Object();
    public final ArrayList<String> texts = new ArrayList<>();
    public final ArrayList<String> visibleTexts = new ArrayList<>();
    /**
     * Sum of the kept lengths, after truncation, over all added texts. A visible text is counted
     * once even though it sits in both lists.
     */
    public int charCount;
    public int viewCount;
    public int score;
    public int sequenceNumber;
    public String contentHash = "";
    public String alternateHash = "";

    public ContentSnapshot(int textLimit, int wordLimit, int viewLimit, int wordLengthLimit, int hashSize, int hashWindow, int hashCount) {
        this.textLimit = textLimit;
        this.wordLimit = wordLimit;
        this.viewLimit = viewLimit;
        this.wordLengthLimit = wordLengthLimit;
        this.hashSize = hashSize;
        this.hashWindow = hashWindow;
        this.hashCount = hashCount;
    }

    /** Adds the text of one view, while fewer than viewLimit views were added; longer texts are cut at textLimit. */
    public void addText(String text, boolean visible) {
        // Checked before the lock: null texts, and texts whose trimmed length is under
        // wordLengthLimit, are dropped and don't count toward viewLimit.
        if (text == null || text.trim().length() < wordLengthLimit) {
            return;
        }
        synchronized (lock) {
            if (viewCount >= viewLimit) {
                return;
            }
            // With textLimit 200, a 350-character text keeps its first 200 characters and adds 200
            // to charCount.
            String kept = text.length() > textLimit ? text.substring(0, textLimit) : text;
            texts.add(kept);
            charCount += kept.length();
            viewCount++;
            if (visible) {
                visibleTexts.add(kept);
            }
        }
    }

    /** Scores the snapshot by its collected characters and computes both hashes. */
    public void finish() {
        synchronized (lock) {
            score = charCount;
            contentHash = new FuzzyHasher(hashSize).computeFuzzyHash(texts);
            alternateHash = new FuzzyHasher(hashSize).computeFuzzyHash(visibleTexts);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentSnapshot && ((ContentSnapshot) o).contentHash != null
                && ((ContentSnapshot) o).contentHash.equals(contentHash);
    }

    @Override
    public int hashCode() {
        return contentHash.hashCode();
    }
}
