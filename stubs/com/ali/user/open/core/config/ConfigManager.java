package com.ali.user.open.core.config;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core.config), which no registry serves: which app key pair is used.
 */
public class ConfigManager {
    private static int appKeyIndex;
    private static int envIndex;

    public static void setAppKeyIndex(int index, int env) {
        appKeyIndex = index;
        envIndex = env;
    }
}
