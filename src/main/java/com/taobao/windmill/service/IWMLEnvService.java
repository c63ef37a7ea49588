package com.taobao.windmill.service;

/**
 * The environment (online, pre-release, daily) that the container's gateway calls go to.
 */
public interface IWMLEnvService {

    enum EnvType {
        ONLINE, PREVIEW, DAILY
    }

    EnvType getEnvType();

    String getEnvName();

    /** The environment of the host app, which the container follows. */
    default EnvType getHostEnv() {
        return getEnvType();
    }
}
