/*
 * Offers init, release and reset hooks with empty bodies; the static initializer builds a
 * SimpleDateFormat without keeping it.
 */
package com.baidu.waimai.link.util;

import java.text.SimpleDateFormat;

public final class LogUtil2 {
    static {
        new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    }
    
    public static void init() {
    }
    
    public static void release() {
    }
    
    public static void reset() {
    }
}
