/*
 * A value type whose equality ignores the chunk text: two entries match when their hash and rank
 * match.
 */
package ad.webview;

/** One shingle kept by the fuzzy hasher: its rolling hash, its text and its rank. */
public final class HashEntry {
    public final long hash;
    public final String chunk;
    public final int rank;

    public HashEntry(long hash, String chunk, int rank) {
        this.hash = hash;
        this.chunk = chunk;
        this.rank = rank;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HashEntry)) {
            return false;
        }
        HashEntry other = (HashEntry) o;
        return other.hash == hash && other.rank == rank;
    }

    @Override
    public int hashCode() {
        // Keeps the low 32 bits, so a hash of 0x100000005L gives 5. Equal entries share a hash, so
        // they also share a hashCode.
        return (int) hash;
    }
}
