/*
 * A request is set up through its public fields: the headers, the body with the serializer that
 * writes it, and the listener. The overridden hooks put the headers on the connection, write the
 * body and report completion.
 */
package analytics.store;

import com.flurry.sdk.kl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/** An HTTP request whose body is written by a serializer; the listener gets the response code. */
public class HttpRequest<RequestType> extends kl {

    /** Told the response code (-1 when no answer came) once the request has finished. */
    public interface ResponseListener {
        void onResponse(HttpRequest<?> request, int responseCode);
    }

    /** Request headers by name. */
    public static class Headers extends LinkedHashMap<String, String> {
        /**
         * put replaces a header already added under the same name, and LinkedHashMap keeps the
         * insertion order.
         */
        public void add(String name, String value) {
            put(name, value);
        }
    }

    public final Headers headers = new Headers();
    public StreamSerializer<RequestType> requestSerializer;
    public RequestType body;
    public ResponseListener responseListener;

    @Override
    protected void writeHeaders(HttpURLConnection connection) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        // Without a serializer no body is written, whatever body holds.
        if (requestSerializer != null) {
            requestSerializer.write(out, body);
        }
    }

    @Override
    protected void onFinished() {
        // Without a listener, completion goes unreported.
        if (responseListener != null) {
            responseListener.onResponse(this, v);
        }
    }
}
