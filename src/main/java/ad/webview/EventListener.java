/*
 * Receives an event for an identifier, or an error code for it.
 */
package ad.webview;

public interface EventListener {

  void onEvent(String identifier);

  void onEventError(String identifier, int errorCode);
}
