/*
 * Holds the default file mode for stored data, Android's app-private Context mode.
 */
package analytics.store;

import java.util.regex.Pattern;

public class Constants {

  public static final int DEFAULT_MODE = android.content.Context.MODE_PRIVATE;

  static {
    Pattern.compile("/");
  }

  public Constants() {
  }
}
