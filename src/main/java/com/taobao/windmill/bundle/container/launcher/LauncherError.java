/*
 * Error record passed to error listeners: code, type, detail, app info and two built-in fallback
 * messages.
 */
package com.taobao.windmill.bundle.container.launcher;

import com.taobao.windmill.bundle.container.core.AppInfoModel;

public class LauncherError {
    public String code;
    public String type;
    public String detail;
    public AppInfoModel appInfo;
    public String defaultMessage = "一定是哪里出了问题，请稍后试试";
    public String serviceErrorMessage = "服务竟然出错了";
}
