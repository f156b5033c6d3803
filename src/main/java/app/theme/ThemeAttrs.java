/*
 * Holds two fixed arrays of attribute resource ids, split into a primary group and a secondary
 * group, as public constants.
 */
package app.theme;

public final class ThemeAttrs {

    public static final int[] primaryAttrIds = new int[] {
        2130968786,
        2130969013
    };

    public static final int[] secondaryAttrIds = new int[] {
        2130968637,
        2130968928,
        2130968930,
        2130969026,
        2130969501,
        2130969504,
        2130969507,
        2130969508,
        2130969509,
        2130969697,
        2130969704
    };
}
