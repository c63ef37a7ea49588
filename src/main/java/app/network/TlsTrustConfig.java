/*
 * Builds two TLS setups once, on the first getInstance. One trusts the platform's default CA
 * store; the other trusts only the certificate in the app asset CA.crt. Each setup is an
 * SSLSocketFactory with its matching X509TrustManager. Both getters pick the system pair when
 * preferSystemTrust is set, else the custom pair. Construction needs UserSession.getContext() to
 * be non-null, and any failure is rethrown as a RuntimeException during InstanceHolder's class
 * initialisation.
 */
package app.network;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsTrustConfig {

    /**
     * Read from AppConfig.isCapturePackageOn once at construction; later changes do not reach this
     * instance.
     */
    public final boolean preferSystemTrust;

    public final SSLSocketFactory systemSocketFactory;
    public final SSLSocketFactory customSocketFactory;

    public final X509TrustManager systemTrustManager;
    public final X509TrustManager customTrustManager;

    private TlsTrustConfig() {
        Context context = UserSession.getContext();
        if(context == null){
            // The context is needed to open CA.crt from the assets.
            throw new RuntimeException("please init WMSSLSocketClient");
        }
        this.preferSystemTrust = AppConfig.isCapturePackageOn();
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is expected; anything else aborts construction.
            if (1 != trustManagers.length ||
                    !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            systemTrustManager = (X509TrustManager) trustManagers[0];
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{systemTrustManager}, null);
            systemSocketFactory = sslContext.getSocketFactory();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
        InputStream inputStream = null;
        try {
            final CertificateFactory cf = CertificateFactory.getInstance("X.509");
            final KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) gives an empty store, so CA.crt becomes the only trust anchor of the
            // custom pair.
            caKeyStore.load(null);
            inputStream = context.getAssets().open("CA.crt");
            final Certificate ca = cf.generateCertificate(inputStream);
            caKeyStore.setCertificateEntry("root.cer", ca);

            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(caKeyStore);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (1 != trustManagers.length ||
                    !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            customSocketFactory = sslContext.getSocketFactory();
            customTrustManager = (X509TrustManager) trustManagers[0];
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } finally {
            // Closed on success and failure alike; a failing close is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SSLSocketFactory getSocketFactory() {
        // Uses the same test as getTrustManager, so the factory and trust manager returned always
        // come from the same pair.
        if (preferSystemTrust || null == customSocketFactory) {
            return systemSocketFactory;
        }
        return customSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        if (preferSystemTrust || null == customTrustManager) {
            return systemTrustManager;
        }
        return customTrustManager;
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, so an exception here makes that call
         * and every later getInstance call fail.
         */
        public static final TlsTrustConfig INSTANCE = new TlsTrustConfig();

        private InstanceHolder() {
        }

        public static TlsTrustConfig getInstance() {
            return INSTANCE;
        }
    }


    public static TlsTrustConfig getInstance() {
        return InstanceHolder.getInstance();
    }

}
