/*
 * Builds one shared TLS socket factory. Its trust anchors are X.509 certificates stored as chunks
 * in a bundled PNG resource. get() creates it lazily once, using double-checked locking on a
 * volatile field, while create() always builds a new one. If there is no context, loading fails,
 * the store is empty or setup throws, the platform default trust store is used instead.
 * AssertionError is thrown only if that fallback also fails.
 */
package me.ele.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import me.ele.annotations.Experimental;
import me.ele.foundation.Application;
import me.ele.foundation.R;
import me.ele.util.IOUtils;
import me.ele.util.MTPngReader;

public class SSL {

    /**
     * Only chunks whose type equals this value are parsed as certificates; all other chunks are
     * skipped.
     */
    private static final int CERT_CHUNK_TYPE = 0x6d744374;

    /**
     * volatile lets other threads in get() see the fully built factory that the locked block
     * assigned.
     */
    private static @Nullable volatile SSLSocketFactory FACTORY = null;

    public static @NonNull SSLSocketFactory get() {
        if (FACTORY == null) {
            synchronized (SSL.class) {
                if (FACTORY == null) {
                    FACTORY = create();
                }
            }
        }
        return FACTORY;
    }

    @Experimental
    public static @NonNull SSLSocketFactory create() {
        SSLSocketFactory factory = null;
        final KeyStore keyStore;
        final Context cxt = Application.getApplicationContext();
        if (cxt != null) {
            KeyStore ks = null;
            // A store with no entries is not used, and the fallback applies instead.
            try {
                // Any exception while loading, including one malformed certificate chunk, throws
                // away the whole store, not just that entry.
                ks = loadKeyStore(cxt);
            } catch (Exception ignored) {
            }
            keyStore = ks;
        } else {
            keyStore = null;
        }
        if (keyStore != null) {
            try {
                if (keyStore.size() > 0) {
                    factory = loadSSLFactory(keyStore);
                }
            } catch (GeneralSecurityException ignored) {
            }
        }
        if (factory == null) {
            try {
                factory = loadSSLFactory(null);
            } catch (GeneralSecurityException e) {
                // This unchecked error also escapes get(). FACTORY stays null, so a later get()
                // tries again.
                throw new AssertionError("no TLS");
            }
        }
        return factory;
    }

    private static @NonNull SSLSocketFactory loadSSLFactory(@Nullable KeyStore keyStore)
            throws GeneralSecurityException {
        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the trust manager factory use the system default trust anchors.
        tmf.init(keyStore);
        final TrustManager[] trustManagers = tmf.getTrustManagers();
        final SSLContext ctx = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered. A null random source
        // selects the default.
        ctx.init(null, trustManagers, null);
        return ctx.getSocketFactory();
    }

    private static @Nullable KeyStore loadKeyStore(@NonNull Context cxt)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = null;
        InputStream inputStream = null;
        MTPngReader reader = null;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) sets up an empty store, which must happen before entries can be added.
            keyStore.load(null);

            final CertificateFactory cf = CertificateFactory.getInstance("X.509");

            inputStream = cxt.getResources().openRawResource(R.raw.foundation_logo);
            reader = new MTPngReader(inputStream);
            int certCount = 0;
            for (; ; ) {
                final MTPngReader.ChunkBlock block = reader.readBlock();
                if (block == null) {
                    break;
                }
                if (block.type == CERT_CHUNK_TYPE) {
                    final X509Certificate cert = (X509Certificate) cf.generateCertificate(
                            new ByteArrayInputStream(block.data));
                    try {
                        // Certificates that are expired or not yet valid at the current time are
                        // skipped without advancing the counter. So three certificate chunks with
                        // the middle one expired give the aliases mt_0 and mt_1.
                        cert.checkValidity();
                    } catch (CertificateException e) {
                        continue;
                    }
                    keyStore.setCertificateEntry("mt_" + certCount++, cert);
                }
            }
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return keyStore;
    }
}
