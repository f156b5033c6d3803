/*
 * One untyped mapping step from one result object to another.
 */
package ad.webview;

/** Turns a task's result into the value its caller wants. */
public interface ResultTransformer {
    Object transform(Object result);
}
