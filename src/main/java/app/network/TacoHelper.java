/*
 * Static entry points for session timing. stopSession and updateSession repeat TacoManager's logic
 * directly, ignoring sessions with no metrics or a blank IP, while stopCurrent and restartCurrent
 * delegate to the TacoManager singleton.
 */
package app.network;

public class TacoHelper {
  TacoHelper() {
  }

  public static void stopSession(long sessionId) {
    NetworkMetrics metrics = TimerRegistry.getTimer(sessionId);
    if (metrics == null || NetUtils.isBlank(metrics.getIp())) {
      return;
    }

    PageRecord record = PageRecordRegistry.getForThread(sessionId);
    record.viewTimer.reset();
  }

  public static void updateSession(long sessionId, int errorCode, int duration) {
    NetworkMetrics metrics = TimerRegistry.getTimer(sessionId);
    if (metrics == null || NetUtils.isBlank(metrics.getIp())) {
      return;
    }

    PageRecord record = PageRecordRegistry.getForThread(sessionId);
    record.viewTimer.copy();

    // The request is reported only after the view timer is copied, and only for sessions that
    // passed the IP check.
    PerfMonitor.reportRequest(sessionId, errorCode, duration);
  }

  public static void stopCurrent() {
    TacoManager.getInstance().stopCurrent();
  }

  public static void restartCurrent() {
    TacoManager.getInstance().restartCurrent();
  }
}
