package analytics.store;

import com.flurry.sdk.kl;

import java.net.HttpURLConnection;

/**
 * Disconnects the connection of a request on its own thread.
 */

public class ConnectionCloser extends Thread {

  public final kl request;

  public ConnectionCloser(kl request) {
    this.request = request;
  }

  /**
   * Runs on its own thread so disconnect() does not block the caller. Any failure is ignored.
   */
  @Override
  public void run() {
    try {
      HttpURLConnection connection = request.o;
      if (connection != null) {
        connection.disconnect();
      }
    } catch (Throwable ignored) {
    }
  }
}
