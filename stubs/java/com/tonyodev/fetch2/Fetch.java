package com.tonyodev.fetch2;

import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

/**
 * Stand-in for the Fetch download library (not served here): downloads each request over HTTP into
 * its file and reports to the listeners on the main thread (the work is done by FetchImpl).
 */
public interface Fetch {

    /**
     * Only part of the library's Fetch methods are declared in this stub.
     */
    Fetch addListener(FetchListener listener);

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    /** Stops the download; resume starts it again. */
    Fetch pause(int id);

    Fetch resume(int id);

    /** Starts a failed download again. */
    Fetch retry(int id);

    /** Stops the download for good; it stays listed until removed. */
    Fetch cancel(int id);

    /** Forgets the download, keeping its file. */
    Fetch remove(int id);

    /** Forgets the download and deletes its file. */
    Fetch delete(int id);

    /** Hands the download with this id, or null when there is none, to func2 on the main thread. */
    Fetch getDownload(int id, Func2<Download> func2);

    void close();

    boolean isClosed();

    final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
