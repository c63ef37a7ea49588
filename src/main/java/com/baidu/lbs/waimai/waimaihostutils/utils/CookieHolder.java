package com.baidu.lbs.waimai.waimaihostutils.utils;

import com.baidu.lbs.waimai.waimaihostutils.cookie.CookieManager;

/**
 * The cookie manager that, when set, the shared OkHttp client uses instead of its own.
 */
public class CookieHolder {

    public static CookieManager sharedCookieManager;
}
