/*
 * Host hooks that HostBridge reads: the application, its context, and sky data.
 */
package com.baidu.lbs.waimai.waimaihostutils.bridge;

public interface ApplicationInterface {
    android.app.Application getApplicationLike();
    android.content.Context getApplicationContext();
    String getSkyData();
}
