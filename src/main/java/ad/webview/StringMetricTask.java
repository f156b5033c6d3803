/*
 * Calls a reflected getter with the source's argument and stores its string result in the shared
 * info object.
 */
package ad.webview;

import com.google.android.gms.internal.zzaf;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

/**
 * Stores the string result of the reflected getter, called with the source's argument.
 */
public class StringMetricTask extends MetricTask {

  public StringMetricTask(MetricSource signal, String defaultValue, String name, zzaf.zza builder,
      int index, int flags) {
    super(signal, defaultValue, name, builder, index, flags);
  }

  /**
   * Invoking with a null receiver means the getter must be static. The call runs under the info
   * lock, so it does not interleave with other writers that lock on info.
   */
  public final void invokeAndStore() throws IllegalAccessException, InvocationTargetException {
    synchronized (info) {
      info.zzew = (String) getter.invoke(null, new Object[] { source.argument });
    }
  }

  @Override
  public void execute() throws IllegalAccessException, InvocationTargetException {
    Objects.requireNonNull(source);
    invokeAndStore();
  }
}
