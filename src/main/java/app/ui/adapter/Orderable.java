/*
 * Supplies an integer sort key that OrderComparator orders ascending.
 */
package app.ui.adapter;

public interface Orderable {

    int getOrder();
}
