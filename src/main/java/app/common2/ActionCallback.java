/*
 * Declares four callbacks an action reports through: ready, cancel, retry and done.
 */
package app.common2;

public interface ActionCallback {

    void onReady();

    void onCancel();

    void onRetry();

    void onDone();
}
