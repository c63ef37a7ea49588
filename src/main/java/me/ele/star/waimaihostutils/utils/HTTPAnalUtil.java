/*
 * Collects HTTP failure details and turns timing values into rounded buckets, handing them to
 * saveRecord as key/value pairs; for request errors it also sends an ExceptionFeedbackObj through
 * ExceptionReportTask. Request context such as time, params, headers and base URL lives in one
 * static APMExceptionBean whose setters lock on the class. reportException builds a description,
 * saves it under the error type and under the request's last path segment, then reports it if the
 * type gave a catalog code. The timing methods round with divide, which does half-up decimal
 * division at scale zero. Most methods first ask InstantFixClassMap for a replacement and, when
 * one is returned, forward their arguments to it and skip their own body.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.ExceptionReportTask;

import java.math.BigDecimal;
import java.util.Map;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.model.APMExceptionBean;
import me.ele.star.waimaihostutils.model.ExceptionFeedbackObj;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 *   http异常记录与上报工具
 */
public final class HTTPAnalUtil {
    /**
     * One request context is shared by every caller; the synchronized setters serialize writes to
     * it, while fillExceptionBean writes into it without taking the lock.
     */
    public static APMExceptionBean exceptionBean = new APMExceptionBean();
    public final static String PRODUCT_LINE = "wmapp";

    public HTTPAnalUtil() {
        InstantFixClassMap.get(3537, 22852);
    }

    /**
     * Each setter holds the class lock while writing into exceptionBean, so two setters cannot
     * write to it at the same time.
     */
    public static synchronized void setRequestTime(String requestTime) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22853);
        if ($change != null) {
            $change._access$dispatch(22853, requestTime);
            return;
        }
        exceptionBean.setRequestTime(requestTime);
    }

    public static synchronized void setRequest(Map<String, String> params, Map<String, String> headers) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22854);
        if ($change != null) {
            $change._access$dispatch(22854, params, headers);
            return;
        }
        exceptionBean.setRequest(params, headers);
    }

    public static synchronized void setBaseURL(String baseURL) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22855);
        if ($change != null) {
            $change._access$dispatch(22855, baseURL);
            return;
        }
        exceptionBean.setBaseURL(baseURL);
    }


    /**
     * Fills the shared exceptionBean rather than a new object: domain and uri are copied from
     * itself, description and catalog come from the argument, and that same shared instance is
     * returned.
     */
    private static APMExceptionBean fillExceptionBean(APMExceptionBean bean) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22856);
        if ($change != null)
            return ((APMExceptionBean) $change._access$dispatch(22856, bean));
        APMExceptionBean b = exceptionBean;
        b.setProductLine(PRODUCT_LINE);
        b.setDomain(exceptionBean.getDomain());
        b.setUri(exceptionBean.getUri());
        b.setExceptionDesc(bean.getExceptionDesc());
        b.setExceptionCatalog(bean.getExceptionCatalog());
        return b;
    }

    // 上报异常
    public static void reportException(Context context, long duration, String uri, HttpCallBack.EXCEPTION_TYPE type, String errorClassName, Exception e, String requestTime) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22857);
        if ($change != null) {
            $change._access$dispatch(22857, context, duration, uri, type, errorClassName, e, requestTime);
            return;
        }
        // Nothing is saved or sent without an exception or a context, or when NetworkUtils reports
        // network type 0.
        if (e == null || context == null || NetworkUtils.getNetworkType(context) == 0) {
            return;
        }
        String api = Uri.parse(uri).getPath();
        // With errorClassName "LoginTask" and a SocketTimeoutException whose message is "timeout",
        // this yields "LoginTask : java.net.SocketTimeoutException: timeout".
        String exceptionDesc = errorClassName + " : ";
        exceptionDesc += e.toString();
        String exceptionCatalog = null;
        String errorType = null;
        // A null type throws inside this try, leaving exceptionCatalog and errorType null, so
        // saveRecord gets a null key and the report step below returns early.
        try {
            exceptionCatalog = "" + type.getIndex();
            errorType = type.name();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String apm = getLastPathSegment(uri);

        // IO failures are keyed as "EXCEPTION_IO_1" and shortened by simplifyExceptionMessage
        // first; every other type is keyed by its enum name with the full text. Both branches also
        // save under the last path segment.
        if (HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO.name().equals(errorType)) {
            String exceptionDesc_1 = errorType + "_1";
            exceptionDesc = simplifyExceptionMessage(exceptionDesc);
            HTTPAnalUtil.saveRecord(context, exceptionDesc_1, exceptionDesc);// 记录上报信息
            HTTPAnalUtil.saveRecord(context, apm, exceptionDesc);
        } else {
            HTTPAnalUtil.saveRecord(context, errorType, exceptionDesc);// 记录上报信息
            HTTPAnalUtil.saveRecord(context, apm, exceptionDesc);
        }
        // Only a type that produced a catalog code goes on to the network report.
        if (CommonUtils.isStringEmpty(exceptionCatalog)) {
            return;
        }
        try {

            String dur = duration + "";
            // The detail falls back from the localized message to the canonical class name, then
            // to an empty string when that name is null, as for anonymous classes.
            String exceptionDetail = e.getLocalizedMessage();

            if (TextUtils.isEmpty(exceptionDetail)) {
                exceptionDetail = e.getClass().getCanonicalName();
            }

            if (TextUtils.isEmpty(exceptionDetail)) {
                exceptionDetail = "";
            }

            ExceptionFeedbackObj feedbackObj = new ExceptionFeedbackObj(api, dur, exceptionCatalog, exceptionDetail, requestTime);

            if (feedbackObj != null && context != null) {
                ExceptionReportTask exceptionReportTask = new ExceptionReportTask(null, context.getApplicationContext(), feedbackObj);
                exceptionReportTask.executeGet();
            }
        } catch (Exception ex) {
            // Failures while building or sending the report are printed and swallowed, so they do
            // not reach the caller.
            ex.printStackTrace();
        }

    }

    public static String getLastPathSegment(String uri) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22865);
        if ($change != null)
            return ((String) $change._access$dispatch(22865, uri));
        String seg = Uri.parse(uri).getPath();
        try {
            seg = seg.substring(seg.lastIndexOf("/"));
        } catch (Exception e) {
            //ignore invalid exception
        }
        return seg;
    }

    /**
     * 异常类型
     */
    public enum EXCEPTION_TYPE {

        EXCEPTION_JSON_SYNTAX(10001),
        EXCEPTION_JSON_IO(10002),
        EXCEPTION_UNKNOWN(10003);

        public int index;

        EXCEPTION_TYPE(int index) {
            InstantFixClassMap.get(3536, 22849);
            this.index = index;
        }

        public int getIndex() {
            IncrementalChange $change = InstantFixClassMap.get(3536, 22850);
            if ($change != null)
                return ((Integer) $change._access$dispatch(22850, this)).intValue();
            return index;
        }
    }


    /**
     * Callers pass a key first and a value second: reportException passes the error type or path
     * segment, then the description; the timing methods pass their description, then the rounded
     * value.
     */
    public static void saveRecord(Context context, String exceptionDesc, String
            exceptionCatalog) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22858);
        if ($change != null) {
            $change._access$dispatch(22858, context, exceptionDesc, exceptionCatalog);
            return;
        }
    }

    // 这里是对部分异常的解析
    private static String simplifyExceptionMessage(String msg) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22859);
        if ($change != null)
            return ((String) $change._access$dispatch(22859, msg));
        String res = msg;
        String lowerMsg = msg.toLowerCase();
        // "Unexpected end of stream on Connection@1f2e" becomes "Unexpected end of stream on
        // Connection", dropping everything from the first "@".
        if (lowerMsg.contains("unexpected end of stream ".toLowerCase())) {
            int index_1 = msg.indexOf("@");
            if (index_1 != -1) {
                res = msg.substring(0, index_1);
            }
        } else if (lowerMsg.contains("FileNotFoundException".toLowerCase())) {
            // Colon-separated pieces containing "/" are dropped and the rest are joined without
            // separators before the fixed suffix is added. "X : java.io.FileNotFoundException:
            // /a/b.txt" keeps "X  java.io.FileNotFoundException".
            String[] arr = msg.split(":");
            String res_2 = "";
            for (String a : arr) {
                if (!a.contains("/")) {
                    res_2 += a;
                }
            }
            res = res_2 + ":BaiduWM/stat/history/";
        } else if (lowerMsg.contains("SSL handshake aborted".toLowerCase())) {
            // Keeps the text up to four characters before the first "=", then everything from the
            // first ":" after it. If "=" sits within the first four characters, the substring
            // throws and the message is returned unchanged.
            int index_3 = msg.indexOf("=");
            if (index_3 != -1) {
                try {
                    res = msg.substring(0, index_3 - 4);
                    String res_3 = msg.substring(index_3);
                    if (res_3.indexOf(":") != -1) {
                        res += res_3.substring(res_3.indexOf(":"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    public static void reportDurationBucket(Context context, String exceptionDesc, long currentMilliSec,
                                            long timeInMilliSec) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22860);
        if ($change != null) {
            $change._access$dispatch(22860, context, exceptionDesc, currentMilliSec, timeInMilliSec);
            return;
        }
        // sec holds timeInMilliSec minus currentMilliSec. A value of 347 gives 3.47, which rounds
        // to 3 and becomes 300. A value of 95 gives 9.5, which rounds half up to 10, so the first
        // band can yield 100. Negative differences also land in the first band, and 100000 or more
        // saves the fixed 100099.
        long sec = timeInMilliSec - currentMilliSec;
        int timeLevel;
        if (sec < 100) {
            timeLevel = (int) (10 * (Math.round(divide(sec, 10, DEF_DIV_SCALE))));
        } else if (sec >= 100 && sec < 1000) {
            timeLevel = (int) (100 * (Math.round(divide(sec, 100, DEF_DIV_SCALE))));
        } else if (sec >= 1000 && sec < 10000) {
            timeLevel = (int) (1000 * (Math.round(divide(sec, 1000, DEF_DIV_SCALE))));
        } else if (sec >= 10000 && sec < 100000) {
            timeLevel = (int) (10000 * (Math.round(divide(sec, 10000, DEF_DIV_SCALE))));
        } else {
            timeLevel = 100099;
        }
        String sec_str = new StringBuilder().append(timeLevel).toString();
        saveRecord(context, exceptionDesc, sec_str);
    }

    /**
     * Only computes the difference; the rest of the work, including the range check, happens in
     * reportTimePerformance.
     */
    public static void reportTimePerformanceRange(Context context, String exceptionDesc, long currentMilliSec,
                                                  long timeInMilliSec, int min, int max) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22861);
        if ($change != null) {
            $change._access$dispatch(22861, context, exceptionDesc, currentMilliSec, timeInMilliSec, min, max);
            return;
        }
        long sec = timeInMilliSec - currentMilliSec;
        reportTimePerformance(context, exceptionDesc, sec, min, max);
    }

    public static void reportTimePerformance(Context context, String exceptionDesc, long sec, int min, int max) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22862);
        if ($change != null) {
            $change._access$dispatch(22862, context, exceptionDesc, sec, min, max);
            return;
        }

        // An inverted range is ignored without saving anything.
        if (max < min) {
            return;
        }

        int timeExceptRes = 0;

        // With min 100 and max 5000, 6000 saves 5099 and 50 saves 99. 347 is above 2·min, so it
        // keeps one significant digit: 3.47 becomes 300. 150 is at most 2·min, so it keeps two: 15
        // becomes 150.
        if (sec > max) {
            timeExceptRes = 100 - 1 + max;
        } else if (sec < min) {
            timeExceptRes = min - 1;
        } else {
            String medLengthStr = String.valueOf(sec);
            int medLength = medLengthStr.length();
            int exceptLength;
            if (sec > min * 2) { //处理临界值
                exceptLength = medLength - 1;
            } else {
                exceptLength = medLength - 2;
            }

            // Math.max keeps the exponent from going negative for one-digit values, so power is at
            // least 1 and 7 stays 7.
            int power = (int) Math.pow(10, Math.max(0, exceptLength));
            timeExceptRes = (int) (power * Math.round(divide(sec, power, DEF_DIV_SCALE)));
        }

        String sec_str = new StringBuilder().append(timeExceptRes).toString();
        Logger.log("TimePerformance", "where:" + exceptionDesc + ",original duration:" + sec + ",new duration:" + timeExceptRes
                + ",minLevel:" + min + ",maxLevel:" + max);
        saveRecord(context, exceptionDesc, sec_str);
    }

    /**
     * 上报duration所在的量级
     *
     * @param sec  时间值
     */
    public static void reportDurationLevel(Context context, String type, long sec) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22863);
        if ($change != null) {
            $change._access$dispatch(22863, context, type, sec);
            return;
        }
        // 2500 uses step 1000, and 2.5 rounds half up to 3, giving "3000". 9999 gives "10000"
        // because the step is chosen before rounding. Anything from 10000 up is written as
        // ">=10000".
        int jsonPatch = 10000;
        if (sec < 100) {
            jsonPatch = 10;
        } else if (sec >= 100 && sec < 1000) {
            jsonPatch = 100;
        } else if (sec >= 1000 && sec < 10000) {
            jsonPatch = 1000;
        } else {
            jsonPatch = 10000;
        }
        long ive_json_gap = (sec);
        int tim = (int) (jsonPatch * (Math.round(divide(ive_json_gap, jsonPatch, DEF_DIV_SCALE))));
        String s_json_gap = jsonPatch >= 10000 ? ">=10000" : tim + "";
        saveRecord(context, type, s_json_gap);
    }

    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 0;

    //提供相对精确的除法运算，当发生除不尽情况时，由scale参数指定精度，以后的数字四舍五入
    //参数：dividend被除数；divisor除数；scale表示精确到小数点以后scale位
    private static double divide(double dividend, double divisor, int scale) {
        IncrementalChange $change = InstantFixClassMap.get(3537, 22864);
        if ($change != null)
            return ((Double) $change._access$dispatch(22864, dividend, divisor, scale)).doubleValue();

        // Going through Double.toString gives BigDecimal the short decimal form, so 0.1 becomes
        // exactly 0.1. At scale 0 with HALF_UP, 9.5 becomes 10 and -0.5 becomes -1.
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        double result;
        try {
            result = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (Exception e) {
            // A zero divisor makes BigDecimal.divide throw; the dividend is then returned
            // unchanged, so divide(347, 0, 0) gives 347.0.
            result = b1.doubleValue();
        }
        return result;
    }
}
