/*
 * Routes logging through Log.v, only while Config.DEBUG is set. Each public info overload prints
 * only part of its arguments. The two private builders assemble bracketed key[value] lines stamped
 * with the time and with the app id and cuid from HostService; they differ only in their TRACE or
 * ERROR prefix.
 */
package com.baidu.waimai.link.util;

import com.baidu.android.common.logging.Log;
import com.baidu.waimai.link.Config;
import com.baidu.waimai.link.HostService;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogUtil {
    /**
     * One shared formatter with a two-digit year, used by both line builders.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");  

    /**
     * Prints only message and url joined by "-". rspTime and params are ignored.
     */
    public static void info(String tag, String message, int rspTime, String url, String params) {
        if(Config.DEBUG) {
            Log.v(tag,message + "-" + url);
        }
    }

    public static void info(String tag, String message) {
        if(Config.DEBUG) {
            Log.v(tag,message);
        }
    }

    /**
     * Note the field mapping: optime[] holds the current epoch milliseconds, while the optime
     * parameter goes into uri[], and opttype fills request[].
     */
    private static String createTraceLog(String optime, String operatorName, String operatorAction, int cost, int errno, String errmsg, String module, String opttype) {
        StringBuffer log = new StringBuffer();
        log.append("TRACE: ").append(simpleDateFormat.format(new Date(System.currentTimeMillis()))).append(" optime[")
                .append(System.currentTimeMillis()).append("] ");
        log.append("uri[").append(optime).append("] ");
        // appid and cuid are read from HostService's static fields at the moment the line is
        // built.
        log.append("product[blcs] subsys[blcs] module[" + module + "] ").append("appid[").append(HostService.mAppId).append("] ")
                .append("cuid[").append(HostService.mCuid).append("] ");
        log.append("operator[").append(operatorName).append("-").append(operatorAction).append("] ")
                .append("cost[").append(cost).append("] ").append("errno[").append(errno).append("] ")
                .append("errmsg[").append(errmsg).append("] ").append("request[").append(opttype).append("] ");
        return log.toString();
    }

    /**
     * Same layout as createTraceLog apart from the ERROR prefix.
     */
    private static String createErrorLog(String optime, String operatorName, String operatorAction, int cost, int errno, String errmsg, String module,String opttype) {
        StringBuffer log = new StringBuffer();
        log.append("ERROR: ").append(simpleDateFormat.format(new Date(System.currentTimeMillis()))).append(" optime[")
                .append(System.currentTimeMillis()).append("] ");
        log.append("uri[").append(optime).append("] ");
        log.append("product[blcs] subsys[blcs] module[" + module + "] ").append("appid[").append(HostService.mAppId).append("] ")
                .append("cuid[").append(HostService.mCuid).append("] ");
        log.append("operator[").append(operatorName).append("-").append(operatorAction).append("] ")
                .append("cost[").append(cost).append("] ").append("errno[").append(errno).append("] ")
                .append("errmsg[").append(errmsg).append("] ").append("request[").append(opttype).append("] ");
        return log.toString();
    }

    /**
     * Prints operatorName, operatorAction and errmsg joined by "-". cost, errno, module and
     * opttype are not logged.
     */
    public static void info(String tag, String operatorName, String operatorAction, int cost, int errno, String errmsg, String module, String opttype) {
        if (Config.DEBUG) {
            Log.v(tag,operatorName + "-" +operatorAction + "-" + errmsg);
        }
    }
}
