/*
 * Loads a fixed set of classes ahead of use, once per process: the synchronized flag check makes
 * every later call return at once.
 */
package analytics.store;

/**
 * class to preload classes
 */
public class ClassPreloader {
  public static boolean preloaded;

  /**
   * preload dependency classes
   * Sample Usage:
   * ClassPreloader.preloadAll();
   */
  public static synchronized void preloadAll() {
    if (preloaded) {
      return;
    }

    // This preload is not guarded, so a NoClassDefFoundError here propagates and leaves the flag
    // false.
    ClassLoading.preload(AppContext.class, 10);

    try {
      ClassLoading.preload(SingletonHolder.class, 10);
    } catch (NoClassDefFoundError ignored) {
    }

    try {
      ClassLoading.preload(CrashReporter.class, 10);
    } catch (NoClassDefFoundError ignored) {
    }

    try {
      ClassLoading.preload(com.flurry.sdk.i.class, 10);
    } catch (NoClassDefFoundError ignored) {
    }

    preloaded = true;
  }

}
