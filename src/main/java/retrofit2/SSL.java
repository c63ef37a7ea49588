package retrofit2;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Iterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;


/**
 * Builds socket factories whose trust store holds only the certificates read from a stream.
 */
public final class SSL {


    /**
     * Same as passing false. Returns null on any failure, including an empty or unreadable
     * certificate stream.
     */
    public static SSLSocketFactory socketFactory(InputStream certificate){
        SSLSocketFactory sSLSocketFactory = null;
        try {
            sSLSocketFactory = SSL.sslContextForTrustedCertificates(certificate,false).getSocketFactory();
        } catch (Exception e) {

        }
        return sSLSocketFactory;
    }

    /**
     * Returns null rather than throwing when the context cannot be built.
     */
    public static SSLSocketFactory socketFactory(InputStream certificate, boolean trustAllClient){
        SSLSocketFactory sSLSocketFactory = null;
        try {
            sSLSocketFactory = SSL.sslContextForTrustedCertificates(certificate,trustAllClient).getSocketFactory();
        } catch (Exception e) {

        }
        return sSLSocketFactory;
    }

    /**
     * Returns an SSL context built from the X.509 certificates read from the given stream.
     * The certificates are used both for the key managers and the trust managers.
     *
     * @param certificate stream of X.509 certificates.
     * @param trustAllClient peer certificates are checked against the given certificates either way.
     */
    private static SSLContext sslContextForTrustedCertificates(InputStream certificate,boolean trustAllClient) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> trustedCertificates = certificateFactory.generateCertificates(certificate);

            // An empty set would give a trust store that rejects every server.
            if (trustedCertificates.isEmpty()) {
                throw new IllegalArgumentException("expected non-empty set of trusted certificates");
            }

            // Put the provided certificates into a new key store.
            char[] password = "password".toCharArray(); // Just an arbitrary password.
            KeyStore keyStore = newEmptyKeyStore(password);
            // Aliases are "0", "1" and so on, one per certificate, in stream order.
            int index = 0;
            for (Certificate certificate2 : trustedCertificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificate2);
            }

            // The key store holds certificate entries only, with no private keys.
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, new SecureRandom());
            return sslContext;
        } catch (GeneralSecurityException e) {
            // Checked security errors become unchecked, and the socketFactory methods then swallow
            // them.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates a new empty {@code KeyStore}.
     */
    private static KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null; // By convention, 'null' creates an empty key store.
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            // Loading from no stream reads nothing, so an IOException is not expected here.
            throw new AssertionError(e);
        }
    }

    private SSL(){}

}
