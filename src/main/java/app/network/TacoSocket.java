/*
 * Opens a TCP connection with a 5-second connect timeout and can wrap it in TLS with an explicit
 * hostname check. It then exposes the resulting input and output streams. Each stage reports its
 * timing on success and a status count either way, tagged with whether the network is connected.
 * The constructor fills the socket factory from the component holder, and connect must succeed
 * before the stream getters, which throw IOException while no socket exists.
 */
package app.network;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import me.ele.foundation.Application;

public class TacoSocket implements Closeable {
    private static final String TAG = "DSocket";
    private Socket socket;

    /**
     * Lazy, so the factory is only obtained when a TLS connection is requested.
     */
    @Inject
    dagger.Lazy<SSLSocketFactory> sslSocketFactory;

    private Logger log = TacoLog.getNamedLogger(TAG);

    public TacoSocket() {
        TacoComponentHolder.get().inject(this);
    }

    public void connect(String server, int port, boolean useSSL) throws IOException {
        long tcpTime = System.currentTimeMillis();
        try {
            socket = new Socket();
            // The timeout is in milliseconds; a failure is counted and rethrown by the catch
            // below.
            socket.connect(new InetSocketAddress(server, port), 5000);
            int time = (int) (System.currentTimeMillis() - tcpTime);
            log.debug("tcp  time [" + time + "]");
            Analytics.timing("taco_tcp_time", time);
            HashMap<String, String> map = new HashMap<>();
            map.put("taco_tcp_status", "1");
            map.put("network_connected", NetworkUtils.isConnected(Application.getApplicationContext()) ? "1" : "0");
            Analytics.countWithDetails("taco_tcp", null, map);
        } catch (Throwable t) {
            log.debug("tcp failed : net isConnected : " + NetworkUtils.isConnected(Application.getApplicationContext()));
            HashMap<String, String> map = new HashMap<>();
            map.put("taco_tcp_status", "0");
            map.put("network_connected", NetworkUtils.isConnected(Application.getApplicationContext()) ? "1" : "0");
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("network_type", NetworkUtils.getNetworkType());
            Analytics.countWithDetails("taco_tcp", extra, map);
            throw t;
        }

        if (useSSL) {
            long sslTime = System.currentTimeMillis();
            try {
                // Layered over the already-connected socket; with autoClose true, closing the TLS
                // socket also closes the TCP socket beneath it.
                SSLSocket sslsocket = (SSLSocket) sslSocketFactory.get().createSocket(socket, server, port, true);
                sslsocket.startHandshake();
                // A layered socket does not check the host name itself, so the default HTTPS
                // verifier is applied after the handshake; a mismatch is counted as a TLS failure
                // below.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(server, sslsocket.getSession())) {
                    throw new SSLPeerUnverifiedException("host name mismatch: " + server);
                }
                // Replaced only after verification passes, so after a TLS failure socket still
                // holds the plain TCP socket and close still releases it.
                socket = sslsocket;
                int time = (int) (System.currentTimeMillis() - sslTime);
                log.debug("tls time [" + time + "]");
                Analytics.timing("taco_ssl_time", time);
                HashMap<String, String> map = new HashMap<>();
                map.put("network_connected", NetworkUtils.isConnected(Application.getApplicationContext()) ? "1" : "0");
                map.put("taco_ssl_status", "1");
                Analytics.countWithDetails("taco_ssl", null, map);
            } catch (Throwable t) {
                log.wtf("tls time failed : net isConnected : " + NetworkUtils.isConnected(Application.getApplicationContext()));
                HashMap<String, String> map = new HashMap<>();
                map.put("taco_ssl_status", "0");
                map.put("network_connected", NetworkUtils.isConnected(Application.getApplicationContext()) ? "1" : "0");
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("network_type", NetworkUtils.getNetworkType());
                Analytics.countWithDetails("taco_ssl", extra, map);
                throw t;
            }
        }
    }


    public InputStream getInputStream() throws IOException {
        if (socket == null) {
            throw new IOException("socket == null");
        }
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        if (socket == null) {
            throw new IOException("socket == null");
        }
        return socket.getOutputStream();
    }

    /**
     * Does nothing when connect never created a socket; after a failed TLS stage it closes the
     * plain TCP socket.
     */
    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
