/*
 * Opens the plugin message-type activity by explicit class name.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Plugin 调用工具
 */
public class PluginCallUtils {

    /**
     * 跳转到消息类型界面
     */
    public static void toMessageType(Context c){
        Intent it = new Intent();
        // setClassName(Context, String) takes the package from c, so the class must resolve in the
        // caller's package; if it does not, startActivity throws ActivityNotFoundException.
        it.setClassName(c, "com.rallavik.usercenter.PluginMessageTypeActivity");
        c.startActivity(it);
    }

}
