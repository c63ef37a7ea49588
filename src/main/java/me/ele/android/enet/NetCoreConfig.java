package me.ele.android.enet;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The kinds of network core that NetConfig.netType selects.
 */
public final class NetCoreConfig {

    private NetCoreConfig() {
    }

    @IntDef({NetConfig.TYPE_DEFAULT, NetConfig.TYPE_ALTERNATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetType {
    }
}
