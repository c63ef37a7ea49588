package app.network;

import me.ele.android.enet.track.NetworkLogReporter;
import me.ele.android.enet.track.SlsCountLog;

/**
 * Reports each finished request as a count log: its code, its outcome, and the timings that
 * TimerRegistry holds for the thread or session it ran on, when there are any.
 */
public class PerfMonitor {

    PerfMonitor() {
    }

    /**
     * Called once the response headers arrived; code is 0 when there was no response.
     */
    public static void reportRequest(long threadId, int code, boolean successful) {
        NetworkLogReporter.reportCount(newLog(threadId, code).addExtra("successful", successful).build());
    }

    /**
     * Called when a session with a known IP is updated, with the duration measured for it.
     */
    public static void reportRequest(long sessionId, int errorCode, int duration) {
        NetworkLogReporter.reportCount(newLog(sessionId, errorCode).addExtra("duration", duration).build());
    }

    private static SlsCountLog.SlsCountLogBuilder newLog(long id, int code) {
        SlsCountLog.SlsCountLogBuilder builder = new SlsCountLog.SlsCountLogBuilder("Base", "Base_Perf")
                .addExtra("code", code);
        NetworkMetrics metrics = TimerRegistry.getTimer(id);
        if (metrics != null) {
            builder.addTag("host", metrics.getHost())
                    .addTag("ip", metrics.getIp())
                    .addTag("protocol", metrics.getProtocol())
                    .addExtra("dns", metrics.getDnsTime())
                    .addExtra("connect", metrics.getConnectTime())
                    .addExtra("ssl", metrics.getSslTime())
                    .addExtra("request", metrics.getRequestTime())
                    .addExtra("response_header", metrics.getResponseHeaderTime())
                    .addExtra("response_body", metrics.getResponseBodyTime())
                    .addExtra("total", metrics.getTotalElapsedTime());
        }
        return builder;
    }
}
