package com.baidu.lbs.waimai.waimaihostutils;

/**
 * The back end's endpoints that the host's report tasks post to (on the same host as
 * me.ele.star.waimaihostutils.ApiEndpoints).
 */
public class WaimaiConstants {

    public static final String APM_URL = me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/apm";

    public static final String EXCEPTION_URL = me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/exception";
}
