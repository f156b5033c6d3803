/*
 * Final class with no members; it declares no contracts.
 */
package app.explore.view;

public final class ViewContracts {
}
