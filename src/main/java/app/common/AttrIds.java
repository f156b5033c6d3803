/*
 * Holds attribute id arrays passed to theme lookups that read values by index.
 */
package app.common;

public final class AttrIds {
    public static final int[] toolbarAttrs = {2130968674, 2130968675};
    public static final int[] cardAttrs = {2130968924};
    public static final int[] fontFamilyAttrs = {2130969685};
}
