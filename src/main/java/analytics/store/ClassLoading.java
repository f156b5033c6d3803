/*
 * Forces a class to load and run its static initialisers through Class.forName with initialisation
 * on.
 */
package analytics.store;

/** Loads and initialises classes ahead of use. */
public final class ClassLoading {
    private ClassLoading() {
    }

    /** Initialises the class, trying up to attempts times while its loading is interrupted. */
    public static void preload(Class<?> type, int attempts) {
        // A successful load returns and a missing class throws, so at most one pass runs; attempts
        // of 0 or less do nothing.
        for (int i = 0; i < attempts; i++) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
                return;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(type.getName());
            }
        }
    }
}
