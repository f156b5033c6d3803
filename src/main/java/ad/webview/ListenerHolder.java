/*
 * Holds the nested Listener, a ValueHolder subclass exposing a public value field.
 */
package ad.webview;

@KeepAnnotation
public class ListenerHolder {
    public static class Listener<T> extends ValueHolder<T> {
        public T value;

        public Listener(EngineLoader loader) {
            super();
        }

    }

}
