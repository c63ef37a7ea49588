/*
 * A singleton that drives page timers from network metrics. Each public method first looks up
 * NetworkMetrics and returns early when its IP is blank. The current-page methods act on the
 * dataTimer of PageRecord.current(), while the session methods act on the viewTimer of the record
 * that PageRecordRegistry holds for the session id.
 */
package app.network;

/**
 * 在TacoManager 中不保存 PageRecord 的 Map，通过 PageRecordRegistry 来访问相关数据
 */
public class TacoManager {
  private static final TacoManager instance = new TacoManager();

  void onStop() {
  }

  void onRestart() {
  }

  void onStopSession(long sessionId) {

  }

  void onUpdateSession(long sessionId, int errorCode, int duration) {

  }

  public void stopCurrent() {
    NetworkMetrics metrics = TimerRegistry.currentTimer();
    if (NetUtils.isBlank(metrics.getIp())) {
      return;
    }

    PageRecord record = PageRecord.current();
    record.dataTimer.reset();
  }

  public void restartCurrent() {
    NetworkMetrics metrics = TimerRegistry.currentTimer();
    if (NetUtils.isBlank(metrics.getIp())) {
      return;
    }

    PageRecord record = PageRecord.current();
    record.dataTimer.copy();

    // After snapshotThread the record is fetched again. The reset below runs on that newly fetched
    // record, not on the one whose dataTimer was just copied.
    PageRecordRegistry.snapshotThread();

    record = PageRecord.current();
    record.reset();
  }

  public void stopSession(long sessionId) {
    NetworkMetrics metrics = TimerRegistry.getTimer(sessionId);
    if (metrics == null || NetUtils.isBlank(metrics.getIp())) {
      return;
    }

    PageRecord record = PageRecordRegistry.getForThread(sessionId);
    record.viewTimer.reset();
  }

  public void updateSession(long sessionId, int errorCode, int duration) {
    NetworkMetrics metrics = TimerRegistry.getTimer(sessionId);
    if (metrics == null || NetUtils.isBlank(metrics.getIp())) {
      return;
    }

    PageRecord record = PageRecordRegistry.getForThread(sessionId);
    record.viewTimer.copy();

    // A request is reported only for a session that has metrics with a non-blank IP.
    PerfMonitor.reportRequest(sessionId, errorCode, duration);
  }

  public static TacoManager getInstance() {
    return instance;
  }
}
