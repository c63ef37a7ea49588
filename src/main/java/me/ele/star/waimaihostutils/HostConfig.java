package me.ele.star.waimaihostutils;

/**
 * Build switches of the host: debugMode turns on the debug-only behaviour (set the system
 * property "waimai.debug" to true).
 */
public class HostConfig {

    public static boolean debugMode = Boolean.getBoolean("waimai.debug");
}
