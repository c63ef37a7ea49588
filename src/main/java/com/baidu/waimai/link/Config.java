package com.baidu.waimai.link;

/**
 * Settings of the long link: whether it logs, and the folder of its log files.
 */
public final class Config {
    public static boolean DEBUG = false;
    public static String LOG_PAHT = "";
}
