package analytics.store;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakHandle<T> extends WeakReference<T> {
  private final int hash;

  public WeakHandle(T object) {
    super(object);
    this.hash = object == null ? super.hashCode() : object.hashCode();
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
    // The hash is taken from the referent at construction, so it stays the same once the referent is cleared.
    return hash;
  }
}
