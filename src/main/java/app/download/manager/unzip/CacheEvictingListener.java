/*
 * Wraps another unzip listener so that a finished path, whether it succeeded or failed, is removed
 * from the shared task cache before the wrapped listener hears of it.
 */
package app.download.manager.unzip;

public class CacheEvictingListener implements UnzipTask.UnzipListener {

    public final UnzipTaskCache cache;
    public final UnzipTask.UnzipListener delegate;

    public CacheEvictingListener(UnzipTaskCache cache, UnzipTask.UnzipListener delegate) {
        this.cache = cache;
        this.delegate = delegate;
    }

    @Override
    public boolean onSuccess(String path) {
        cache.tasks.remove(path);
        // The removal runs first, so the delegate already sees the path gone from the cache.
        return delegate.onSuccess(path);
    }

    @Override
    public void onError(String path) {
        cache.tasks.remove(path);
        delegate.onError(path);
    }
}
