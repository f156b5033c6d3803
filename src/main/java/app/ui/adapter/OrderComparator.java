/*
 * Sorts any Orderable objects by getOrder, smallest first, and a difference of zero leaves the two
 * as equal. INSTANCE is a shared, stateless comparator.
 */
package app.ui.adapter;

import java.util.Comparator;

public final class OrderComparator implements Comparator {

    public static final OrderComparator INSTANCE = new OrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Orderable orderable1 = (Orderable) obj;
        Orderable orderable2 = (Orderable) obj2;
        int order1 = orderable1.getOrder();
        int order2 = orderable2.getOrder();
        return order1 - order2;
    }
}
