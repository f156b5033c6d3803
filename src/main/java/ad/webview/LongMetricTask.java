package ad.webview;

import com.google.android.gms.internal.zzaf;

import java.lang.reflect.InvocationTargetException;

/**
 * Stores the long result of the reflected getter and, when a base time is set, its offset from it.
 */
public class LongMetricTask extends MetricTask {

  public long baseTime;

  /**
   * A baseTime of 0 means no base is set, and only the raw value is stored.
   */
  public LongMetricTask(MetricSource signal, String defaultValue, String name, zzaf.zza builder,
      long baseTime, int index, int flags) {
    super(signal, defaultValue, name, builder, index, flags);
    this.baseTime = baseTime;
  }

  @Override
  public void execute() throws IllegalAccessException, InvocationTargetException {
    // The getter is static (null receiver) and must return a Long; a null result fails when
    // unboxed.
    long value = (Long) getter.invoke(null);
    // Writes to info hold its lock so the fields set together are seen together.
    synchronized (info) {
      info.zzfa = value;
      if (baseTime != 0L) {
        // The offset is value minus base, e.g. value 1500 with base 1000 stores 500.
        info.zzdq = value - baseTime;
        info.zzdv = baseTime;
      }
    }
  }
}
