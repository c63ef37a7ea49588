/*
 * Runs a reduced diagnosis on a new thread: this stub only resolves the domain and times a TCP
 * connect to port 80 of each address, while the network diagnosis library also pings and traces
 * the route, so its log has more sections.
 */
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the network diagnosis library (com.netease.LDNetDiagnoService), which no registry
 * serves, under the method names its caller gives it: c(String[]) runs the diagnosis, c(boolean)
 * is a setting kept for it, a(boolean) stops it. The diagnosis writes the app and network facts,
 * resolves the domain and opens a connection to port 80 of each address, reporting each line to
 * the listener on the main thread.
 */
public class LDNetDiagnoService {
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String header;
    private final String domain;
    private final LDNetDiagnoListener listener;
    private volatile boolean stopped;
    private boolean useJniTrace;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String uid,
                              String deviceId, String domain, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String netType, LDNetDiagnoListener listener) {
        this.domain = domain;
        this.listener = listener;
        this.header = "应用: " + appName + " (" + appCode + ") " + appVersion + "\n用户: " + uid + "\n设备: "
                + deviceId + "\n运营商: " + carrierName + "\n网络: " + netType + "\n诊断域名: " + domain + "\n";
    }

    public void c(boolean useJniTrace) {
        this.useJniTrace = useJniTrace;
    }

    public void c(String[] params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder log = new StringBuilder();
                update(log, header);
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(domain);
                    for (InetAddress address : addresses) {
                        if (stopped) {
                            break;
                        }
                        update(log, "DNS: " + address.getHostAddress() + "\n");
                        long start = System.currentTimeMillis();
                        Socket socket = new Socket();
                        try {
                            socket.connect(new InetSocketAddress(address, 80), CONNECT_TIMEOUT_MS);
                            update(log, "TCP 80: " + (System.currentTimeMillis() - start) + "ms\n");
                        } catch (Exception e) {
                            update(log, "TCP 80: " + e.getMessage() + "\n");
                        } finally {
                            socket.close();
                        }
                    }
                } catch (Exception e) {
                    update(log, "DNS: " + e.getMessage() + "\n");
                }
                finish(log.toString());
            }
        }).start();
    }

    public void a(boolean stop) {
        stopped = stop;
    }

    private void update(StringBuilder log, final String line) {
        log.append(line);
        if (stopped) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnNetDiagnoUpdated(line);
            }
        });
    }

    private void finish(final String log) {
        if (stopped) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnNetDiagnoFinished(log);
            }
        });
    }
}
