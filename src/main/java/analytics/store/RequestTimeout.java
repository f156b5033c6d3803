/*
 * Arms a one-shot timeout for a request; if it fires before cancel, the timer thread sets two
 * fields on the request and calls two of its methods. Both methods are synchronized on this
 * object, and schedule cancels any pending timer first, so at most one is armed.
 */
package analytics.store;

import com.flurry.sdk.kl;

import java.util.Timer;
import java.util.TimerTask;

public class RequestTimeout {

  public static final String TAG = "e1";

  public Timer timer;

  public TimeoutTask timeoutTask;

  public kl request;

  public RequestTimeout(kl request) {
    this.request = request;
  }

  /**
   * Schedules the timeout, replacing any pending one.
   */
  public synchronized void schedule(long timeout) {
    if (timer != null) {
      cancel();
    }

    timer = new Timer("HttpRequestTimeoutTimer");

    timeoutTask = new TimeoutTask();
    timer.schedule(timeoutTask, timeout);
  }

  /**
   * Cancels the pending timeout.
   */
  public synchronized void cancel() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    timeoutTask = null;
  }

  public class TimeoutTask extends TimerTask {

    public TimeoutTask() {
    }

    @Override
    public void run() {
      kl request = RequestTimeout.this.request;
      System.currentTimeMillis();
      request.v = 629;
      request.B = true;
      request.h();
      request.f();
    }
  }

}
