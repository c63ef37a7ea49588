package com.taobao.windmill.api.basic.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Network state that the connection bridge queries and listens to.
 */
public interface IConnection {
    /**
     * Source retention only. Lint checks getType results against these nine values, and nothing is
     * enforced at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            WIFI,
            CELLULAR,
            BLUETOOTH,
            ETHERNET,
            WIMAX,
            MIXED,
            NONE,
            UNKNOWN,
            OTHER,
    })
    @interface Type {
    }

    String WIFI = "wifi";
    String CELLULAR = "cellular";
    String BLUETOOTH = "bluetooth";
    String ETHERNET = "ethernet";
    String WIMAX = "wimax";
    String MIXED = "mixed";
    String NONE = "none";
    String UNKNOWN = "unknown";
    String OTHER = "other";
    /**
     * These subtype strings are outside the Type set, so lint flags them as getType results.
     */
    String TYPE_2G = "2g";
    String TYPE_3G = "3g";
    String TYPE_4G = "4g";

    interface ChangeListener {
        void onChanged();
    }

    /**
     * Get connection type.
     *
     * @return the connection type, should not be Null
     */
    @NonNull
    @Type
    String getType();

    /**
     * Get connection subtype, especially for cellular data
     *
     * @return the connection subtype, should not be Null
     */
    @NonNull
    String getSubtype();

    /**
     * Get connection max downlink
     *
     * @return the connection max downlink
     */
    double getDownlinkMax();

    /**
     * Stop and release resource;
     */
    void release();

    /**
     * Add a change listener.
     */
    void addListener(@Nullable ChangeListener listener);
}
