package com.alibaba.aliweex.utils;

import com.taobao.weex.WXSDKInstance;

/** Stand-in for the AliWeex library's URL helper (not served): b gives the bundle URL an instance loads for a page URL. */
public class f {
    public static String b(WXSDKInstance instance, String url) {
        instance.i(url);
        return instance.getPageUrl();
    }
}
