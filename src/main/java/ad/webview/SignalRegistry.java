/*
 * Holds three signal collections; getStringSignals reads only stringSignals and collects their
 * non-null values.
 */
package ad.webview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@KeepAnnotation
public class SignalRegistry {

  public final Collection<Signal> signals = new ArrayList<>();
  public final Collection<Signal<String>> stringSignals = new ArrayList<>();
  public final Collection<Signal<String>> extraStringSignals = new ArrayList<>();

  public List<String> getStringSignals() {
    List<String> uniqueStringSignals = new ArrayList<>();
    for (Signal<String> stringSignal : stringSignals) {
      final String value = stringSignal.getValue();
      // Null values are dropped, duplicates are kept, and the output follows the list's insertion
      // order.
      if (value != null) {
        uniqueStringSignals.add(value);
      }
    }
    return uniqueStringSignals;
  }
}
