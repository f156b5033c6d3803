/*
 * Appends the decimal number to text in a StringBuilder presized to capacity, which never
 * truncates; format only calls concat. Example: (8, "Stop ", 3) gives "Stop 3".
 */
package util.text;

/** Joins a message and a number into one string, with room for the given length. */
public final class ViewInflater {
    private ViewInflater() {}

    public static String concat(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String format(int capacity, String text, int number) {
        return concat(capacity, text, number);
    }
}
