/*
 * Holds fixed run-environment constants: the debug flag, image server base and path, the push
 * setting and the log host.
 */
package com.baidu.lbs.waimai.waimaihostutils;

/**
 * 控制程序运行环境，开发还是产品
 * 
 */
public class AppEnv {
    public static final boolean DEBUG = false;
    public final static String SERVER_ADDR = "http://app.image.example";
    public final static String SERVICE_URL = "/photos/LOGIC/";

    public final static Boolean OFFICIAL_PUSH = true;

    public final static String LOG_HOST = "http://log.service.example";
}
