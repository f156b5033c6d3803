package com.flurry.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import analytics.store.ConnectionCloser;
import analytics.store.PriorityTask;
import analytics.store.RequestTimeout;

/**
 * Stands in for Flurry's internal HTTP request task (com.flurry.sdk.kl, not served): a prioritised
 * task that runs one HttpURLConnection request and then reports once, on the callback n and
 * through f(). o is the connection, v the response code, B set when the request timed out.
 */
public class kl extends PriorityTask {

    /** Request methods. */
    public enum a { kGet, kPost, kPut, kDelete, kHead }

    /** Told when the request has finished. */
    public interface c {
        void a(kl request);
    }

    public String url;
    public int timeoutMs;
    public a method = a.kGet;
    public c n;
    public HttpURLConnection o;
    public int v = -1;
    public boolean B;
    private boolean finished;

    @Override
    public void execute() {
        a();
    }

    /** Runs the request on the calling thread. */
    public void a() {
        RequestTimeout timeout = new RequestTimeout(this);
        if (timeoutMs > 0) {
            timeout.schedule(timeoutMs);
        }
        try {
            o = (HttpURLConnection) new URL(url).openConnection();
            o.setRequestMethod(method.name().substring(1).toUpperCase());
            o.setConnectTimeout(timeoutMs > 0 ? timeoutMs : 15000);
            o.setReadTimeout(timeoutMs > 0 ? timeoutMs : 15000);
            writeHeaders(o);
            if (method == a.kPost || method == a.kPut) {
                o.setDoOutput(true);
                try (OutputStream out = o.getOutputStream()) {
                    writeBody(out);
                }
            }
            int code = o.getResponseCode();
            InputStream in = code < 400 ? o.getInputStream() : o.getErrorStream();
            if (in != null) {
                try (InputStream body = in) {
                    readBody(body);
                }
            }
            if (!B) {
                v = code;
            }
        } catch (IOException e) {
            // no answer: v stays -1 (or 629 after a timeout)
        } finally {
            timeout.cancel();
            if (o != null) {
                o.disconnect();
            }
        }
        f();
    }

    /** Disconnects the running request from another thread. */
    public void h() {
        new ConnectionCloser(this).start();
    }

    /** Reports the result, once. */
    public void f() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        if (n != null) {
            n.a(this);
        }
        onFinished();
    }

    @Override
    public void cancel() {
        h();
    }

    protected void writeHeaders(HttpURLConnection connection) {
    }

    protected void writeBody(OutputStream out) throws IOException {
    }

    protected void readBody(InputStream in) throws IOException {
    }

    protected void onFinished() {
    }
}
