/*
 * Host name check that defers to the platform's default verifier and returns its answer unchanged.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Singleton HostnameVerifier that checks host names with the platform's
 * default verifier.
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read once when the class loads, so a default set later with setDefaultHostnameVerifier is
     * not picked up.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    public static final TrustAllHostnameVerifier INSTANCE = new TrustAllHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(hostname, sslSession);
    }
}
