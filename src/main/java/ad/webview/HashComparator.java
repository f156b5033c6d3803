/*
 * Orders HashEntry objects by rank, breaking ties by hash; the constructor ignores its hasher
 * argument.
 */
package ad.webview;

import java.util.Comparator;

public class HashComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        HashEntry entry1 = (HashEntry) lhs;
        HashEntry entry2 = (HashEntry) rhs;
        int rankOrder = entry1.rank - entry2.rank;
        // Equal ranks fall back to the hash difference cast to int.
        return rankOrder == 0 ? (int) (entry1.hash - entry2.hash) : rankOrder;
    }

    public HashComparator(FuzzyHasher hasher) {}
}
