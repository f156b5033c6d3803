/*
 * Future that can also take a listener Runnable through execute.
 */
package ad.webview;

import java.util.concurrent.Future;

public interface ListenableTask<A> extends Future<A> {
    void execute(Runnable listener);
}
