/*
 * Shared log tag string; the field is not final, so any code can reassign it.
 */
package app.common2;

public class LogTags {

    public static String TAG = "d.a.a.p.K";
}
