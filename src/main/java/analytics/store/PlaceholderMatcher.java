package analytics.store;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one encoded session report as raw bytes. The data constructor writes its fields in a fixed
 * order, and that order is the layout of those bytes.
 */
public class PlaceholderMatcher {

  /**
   * The lazy wrappers let matches() accept the whole string while group 1 holds the first
   * placeholder, e.g. "a %{x} b %{y}" gives "%{x}".
   */
  public final Pattern placeholderPattern = Pattern.compile(".*?(%\\{\\w+\\}).*?");

  /**
   * Checks if the given String contains a placeholder and returns it if it does.
   *
   * @param inputString The String to be checked
   * @return The placeholder if the String contains one, else null
   */
  public String extractPlaceholder(String inputString) {
    // A null input throws NullPointerException.
    Matcher matcher = placeholderPattern.matcher(inputString);
    if (matcher.matches()) {
      return matcher.group(1);
    }
    return null;
  }

  /**
   * Matches the given input with a placeholder key
   * @param placeholderKey The placeholder key to be checked
   * @param input The String to be matched with
   * @return True if the input matches the placeholder, else false
   */
  public boolean matchesPlaceholder(String placeholderKey, String input) {
    // Null or empty input never matches.
    if (TextUtils.isEmpty(input)) {
      return false;
    }
    return input.equals("%{" + placeholderKey + "}");
  }
}
