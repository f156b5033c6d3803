/*
 * Callback interface with one method that receives the new value of an integer index.
 */
package app.callback;

public interface IndexListener {
    void onIndexChanged(int index);
}
