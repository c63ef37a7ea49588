/*
 * Mutable holder for one crash's details, filled through setters and read back when an upload
 * record is built. All values are strings except the timestamp and process id; unset strings stay
 * null and unset longs stay 0.
 */
package app.dialog;

public final class CrashInfo {

    private String crashReason;

    private String stackTrace;

    /**
     * WorkerHandler compares this value with the id carried in dump and log messages, so it also
     * serves as the crash's key; a crash whose timestamp differs from that id is not found by that
     * lookup.
     */
    private long timestamp;

    private String model;

    private String imei;

    private String buildId;

    private String manufacturer;

    private String versionName;

    /**
     * Held as a string, unlike processId, so it goes into the upload record without conversion.
     */
    private String versionCode;

    private String osVersion;

    private String networkType;

    private long processId;

    public final String getStackTrace() {
        return this.stackTrace;
    }

    public final void setProcessId(long processId) {
        this.processId = processId;
    }

    public final void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public final String getCrashReason() {
        return this.crashReason;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setCrashReason(String crashReason) {
        this.crashReason = crashReason;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final String getBuildId() {
        return this.buildId;
    }

    public final void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Boxes the primitive field into a Long; an unset process id comes back as 0, not null, so
     * UploadHandler's String.valueOf turns it into "0".
     */
    public final Long getProcessId() {
        return this.processId;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImei() {
        return this.imei;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
