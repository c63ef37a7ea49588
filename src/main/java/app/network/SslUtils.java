/*
 * getSocketFactory builds a fresh TLS SSLContext on each call, with TrustAllManager as its only
 * trust manager and the default key managers and random source. AllowAllHostnameVerifier is the
 * verifier that goes with it for the same client.
 */
package app.network;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS set-up of the config client: a socket factory over TrustAllManager, which accepts every
 * certificate, and a verifier that accepts every host name.
 */
public final class SslUtils {

    private SslUtils() {
    }

    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAllManager()}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty issuer list; the two check methods above return without throwing
            // for any chain.
            return new X509Certificate[0];
        }
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
