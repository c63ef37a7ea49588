package app.network;

/**
 * The network time that TimeCalibrator last learned: the server time, the elapsed-realtime
 * reading it belongs to, and whether a sync has succeeded.
 */
public class TimeState {
    private long ntpTime;
    private long upTime;
    private boolean synced;

    public long getNtpTime() {
        return ntpTime;
    }

    public void setNtpTime(long ntpTime) {
        this.ntpTime = ntpTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
