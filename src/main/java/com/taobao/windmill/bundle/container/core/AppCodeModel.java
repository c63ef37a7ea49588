package com.taobao.windmill.bundle.container.core;

import android.text.TextUtils;

import com.taobao.windmill.bundle.container.frame.FrameType;

/**
 * A mini program's launch code, read from its local form: fields joined by "||" in the order
 * appId, frame type, "appName|appLogo", version, status, zcache key. Only the appId is required;
 * the frame type is a FrameType area name or its number (0 default, 1 priArea, 2 pubArea,
 * 3 priTool). The launcher fills the public fields from the intent.
 */
public class AppCodeModel {

    public enum Status {
        ONLINE, PREVIEW, CHECKING, OFFLINE
    }

    private static final String[] FRAME_NAMES = {"default", FrameType.PRI_AREA, FrameType.PUB_AREA, "priTool"};

    /** The code as it came in. */
    public String appCode;
    public String orgUrl;
    public RunMode runMode = RunMode.ONLINE;
    public String startPath;
    public String query;

    private String appId;
    private FrameType.Type frameTempType = FrameType.Type.Default;
    private String appName;
    private String appLogo;
    private String version;
    private Status status = Status.ONLINE;
    private String zCacheKey;

    public AppCodeModel() {
    }

    public AppCodeModel(String code) {
        this.appCode = code;
        if (code == null) {
            return;
        }
        String[] parts = code.split("\\|\\|", -1);
        appId = part(parts, 0);
        String frame = part(parts, 1);
        if (frame != null) {
            setFrameTempType(frame.matches("\\d") && Integer.parseInt(frame) < FRAME_NAMES.length
                    ? FRAME_NAMES[Integer.parseInt(frame)] : frame);
        }
        String nameLogo = part(parts, 2);
        if (nameLogo != null) {
            int bar = nameLogo.indexOf('|');
            appName = bar < 0 ? nameLogo : nameLogo.substring(0, bar);
            appLogo = bar < 0 ? null : nameLogo.substring(bar + 1);
        }
        version = part(parts, 3);
        String state = part(parts, 4);
        if (state != null) {
            for (Status s : Status.values()) {
                if (s.name().equalsIgnoreCase(state) || String.valueOf(s.ordinal()).equals(state)) {
                    status = s;
                }
            }
        }
        zCacheKey = part(parts, 5);
    }

    private static String part(String[] parts, int index) {
        return index < parts.length && !TextUtils.isEmpty(parts[index]) ? parts[index] : null;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(appId);
    }

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getAppLogo() { return appLogo; }
    public String getVersion() { return version; }
    public Status getStatus() { return status; }
    public String getZCacheKey() { return zCacheKey; }
    public void setZCacheKey(String zCacheKey) { this.zCacheKey = zCacheKey; }
    public FrameType.Type getFrameTempType() { return frameTempType; }

    /** Sets the frame type by its area name (priArea, pubArea, priTool, else default). */
    public void setFrameTempType(String areaName) {
        this.frameTempType = FrameType.toType(areaName, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppCodeModel && TextUtils.equals(appCode, ((AppCodeModel) o).appCode);
    }

    @Override
    public int hashCode() {
        return appCode == null ? 0 : appCode.hashCode();
    }
}
