package com.baidu.lbs.waimai.waimaihostutils.utils;

import com.baidu.lbs.waimai.waimaihostutils.cookie.CookieManager;

/**
 * HTTP settings shared by the host's tasks: a cookie manager that, when set, all of them use
 * instead of their own.
 */
public class HttpUtils {

    public static CookieManager COOKIE_MANAGER;
}
