/* Stand-in for the Weibo share SDK, which no registry serves: ids for shared objects. */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class n {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
