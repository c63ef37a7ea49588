/*
 * Static helpers for the network layer: the app's package name and version, an SSLSocketFactory
 * that trusts certificates read from a stream, a header-only HTTP request that returns its status,
 * URL query building, a growable thread pool, Wi-Fi detection and request ids. Several helpers
 * swallow errors and return null instead of throwing, so callers must null-check their results.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

final class NetUtils {
  /**
   * Returns a (packageName, versionName) pair, or null when the package manager cannot find this
   * app's own package.
   */
  static Pair<String, String> getAppVersion(Context context) {
    Pair<String, String> appNameAndVersion = null;
    try {
      String appName = context.getPackageName();
      String version = context.getPackageManager().getPackageInfo(appName, 0).versionName;
      appNameAndVersion = Pair.create(appName, version);
    } catch (PackageManager.NameNotFoundException ignore) {
    }
    return appNameAndVersion;
  }

  /**
   * Any failure while parsing certificates or building the context, including a stream with no
   * certificates, yields null rather than an exception. The stream is not closed here.
   */
  static SSLSocketFactory createSslSocketFactory(InputStream cert) {
    SSLSocketFactory socketFactory = null;
    try {
      socketFactory = createSslContext(cert).getSocketFactory();
    } catch (Exception ignore) {
    }
    return socketFactory;
  }

  /**
   * Builds a TLS context whose trust store holds exactly the certificates read from the stream.
   * The same in-memory store and password also initialise the key manager factory.
   */
  private static SSLContext createSslContext(InputStream in) {
    try {
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      Collection<? extends Certificate> certificates =
        certificateFactory.generateCertificates(in);
      if (certificates.isEmpty()) {
        throw new IllegalArgumentException("expected non-empty set of trusted certificates");
      }
      char[] password = "password".toCharArray(); // Any password will work.
      KeyStore keyStore = createKeyStore(password);
      int index = 0;
      for (Certificate certificate : certificates) {
        // Aliases are a running index, so three certificates are stored as "0", "1" and "2".
        // Distinct aliases keep a later entry from replacing an earlier one.
        String certificateAlias = Integer.toString(index++);
        keyStore.setCertificateEntry(certificateAlias, certificate);
      }

      // use it to build an X509 trust manager.
      KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
        KeyManagerFactory.getDefaultAlgorithm());
      keyManagerFactory.init(keyStore, password);
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
        TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(),
        new SecureRandom());

      return sslContext;
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
  }

  private static KeyStore createKeyStore(char[] password) throws GeneralSecurityException {
    try {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with a null stream creates an empty store in memory; with nothing to read, an
      // IOException is treated as impossible.
      keyStore.load(null, password);
      return keyStore;
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Opens the URL, applies the optional socket factory and the headers, and returns the status
   * code; getResponseCode is what sends the request. No body is written or read, and finally
   * disconnects even when an exception propagates.
   */
  static int sendRequest(URL absUrl, SSLSocketFactory socketFactory, Map<String, String> headers)
    throws IOException {
    int code;

    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) absUrl.openConnection();

      if (conn instanceof HttpsURLConnection && socketFactory != null) {
        ((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
      }

      Iterator<String> keys = headers.keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        String value = headers.get(key);
        // Header values are URL-encoded as UTF-8, so "a b" is sent as "a+b". A header whose value
        // is null is skipped entirely.
        String encodedValue = urlEncode(value);
        if (encodedValue != null) {
          conn.setRequestProperty(key, encodedValue);
        }
      }

      code = conn.getResponseCode();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return code;
  }

  static boolean isSuccessCode(int code) {
    // Only the 2xx range counts: 204 passes, while 199 and 300 fail.
    return 200 <= code && code < 300;
  }

  private static String urlEncode(String value) {
    String encoded = null;
    if (value != null) {
      try {
        encoded = URLEncoder.encode(value, "utf-8");
      } catch (UnsupportedEncodingException ignore) {
      }
    }
    return encoded;
  }

  static String appendQuery(String url, Map<String, String> query) {
    Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
    Iterator<String> keys = query.keySet().iterator();
    while (keys.hasNext()) {
      String key = keys.next();
      String value = query.get(key);
      uriBuilder.appendQueryParameter(key, value);
    }

    return uriBuilder.build().toString();
  }

  static ExecutorService newExecutor() {
    // A core size of 0 with a SynchronousQueue means tasks never wait in a queue. Each submit
    // reuses an idle thread or starts a new one with no upper bound, and an idle thread exits
    // after 60 seconds.
    return new ThreadPoolExecutor(
      0,
      Integer.MAX_VALUE,
      60L, TimeUnit.SECONDS,
      new SynchronousQueue<Runnable>(),
      newThreadFactory("Pref Thread", false)
    );
  }

  private static ThreadFactory newThreadFactory(final String name, final boolean daemon) {
    return new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, name);
        result.setDaemon(daemon);
        return result;
      }
    };
  }

  static boolean isWifiConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      throw new RuntimeException("Can not access ConnectivityManager");
    }

    NetworkInfo nwk = cm.getActiveNetworkInfo();
    // Returns false when there is no active network, or when its type name is anything other than
    // WIFI in any letter case.
    return (nwk != null && "WIFI".equalsIgnoreCase(nwk.getTypeName()));
  }

  static boolean isBlank(String s) {
    // True for null, "" and whitespace-only strings such as "  ".
    return s == null || s.trim().equals("");
  }

  /** A new id for one request, which the request carries to the server and its metrics keep. */
  static String generateRequestId() {
    // A UUID's 36-character text minus its four hyphens leaves 32 hex characters.
    return java.util.UUID.randomUUID().toString().replace("-", "");
  }

  private NetUtils() {
  }
}
