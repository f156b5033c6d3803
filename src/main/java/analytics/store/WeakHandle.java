package analytics.store;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakHandle<T> extends WeakReference<T> {
  public WeakHandle(T object) {
    super(object);
  }

  @Override
  public boolean equals(Object o) {
    T mine = get();
    if (o instanceof Reference) {
      o = ((Reference<?>) o).get();
    }

    return mine == null ? o == null : mine.equals(o);
  }

  @Override
  public int hashCode() {
    // The hash follows the referent, so it changes once the referent is cleared.
    T mine = get();
    return mine == null ? super.hashCode() : mine.hashCode();
  }
}
