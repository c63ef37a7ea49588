/*
 * Supplies one process-wide TLS socket factory and trust manager pair. On first use it builds two
 * pairs. One comes from the platform's default trust store, and the other trusts only chains
 * anchored at the certificate in the asset CA.crt. A boolean preference, read once, picks which
 * pair the getters return; when it is true the default pair is used. Construction throws if
 * HostBridge has no application context or if either pair can't be built, so the host bridge must
 * be set up before the first getInstance call.
 */
package com.baidu.lbs.waimai.waimaihostutils.Https;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WMSSLSocketClient {
    /**
     * Read only in the constructor, so later changes to the preference don't take effect while
     * this instance lives.
     */
    private final boolean mCaptureAble ;

    private final X509TrustManager mDefaultTrustManager;
    private final SSLSocketFactory mDefaultSSLSocketFactory;

    private final SSLSocketFactory mSSLSocketFactory;
    private final X509TrustManager mTrustManager;

    private WMSSLSocketClient() {
        Context context = HostBridge.getApplicationContext();
        if (null == context) {
            throw new RuntimeException("please init WMSSLSocketClient");
        }
        SharedPreferences sharedPreferences = SharedPrefManager.getSystemSharedPref(context);
        // Defaults to false, so the CA.crt pair is used when the key is unset.
        mCaptureAble = SharedPrefManager.getBoolean(sharedPreferences,"key_allow_capture_package", false)  ;

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // Exactly one X509TrustManager is required, so the manager handed out is the one the
            // matching socket factory uses.
            if (1 != trustManagers.length || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"+ Arrays.toString(trustManagers));
            }
            mDefaultTrustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate, and a null SecureRandom selects the
            // default source.
            sslContext.init(null, new TrustManager[]{mDefaultTrustManager}, null);
            mDefaultSSLSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        InputStream ca = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so the CA.crt certificate becomes its only
            // trust anchor.
            keyStore.load(null);
            ca = context.getAssets().open("CA.crt") ;
            keyStore.setCertificateEntry("root.cer", cf.generateCertificate(ca));

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (1 != trustManagers.length || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"+ Arrays.toString(trustManagers));
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            mSSLSocketFactory = sslContext.getSocketFactory();

            mTrustManager = (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The asset stream is closed even when parsing fails; a close error is printed rather
            // than thrown.
            if (null != ca) {
                try {
                    ca.close() ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the same flag as getTrustManager, so the factory and manager returned always come from
     * the same pair.
     */
    public SSLSocketFactory getSSLSocketFactory() {
        if (!mCaptureAble && null != mSSLSocketFactory) {
            return mSSLSocketFactory ;
        }
        return mDefaultSSLSocketFactory ;
    }

    public X509TrustManager getTrustManager() {
        if (!mCaptureAble && null != mTrustManager) {
            return mTrustManager;
        }
        return mDefaultTrustManager ;
    }

    public static WMSSLSocketClient getInstance() {
        return SingletonInstance.instance;
    }

    /**
     * Built on the first getInstance call. If the constructor throws, the class initialization
     * fails and later calls get NoClassDefFoundError instead of a retry.
     */
    private static class SingletonInstance {
        private static final WMSSLSocketClient instance = new WMSSLSocketClient();
    }

}
