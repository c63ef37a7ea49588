/*
 * Reports network errors and timing figures through the StatService event API and through APM and
 * feedback tasks. Request code fills one shared exception bean through the synchronized setters.
 * postAPMException then merges an exception's catalog and description into that same bean and
 * sends it with APMExceptionTask. uploadExceptionStat counts an error under its type and under the
 * URL's last path segment, then sends a feedback record with the path, duration and message. The
 * duration and throughput helpers bucket a number by rounding it with div to a step of its order
 * of magnitude, and send the bucket as an event label.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.APMExceptionBean;
import com.baidu.lbs.waimai.waimaihostutils.model.ExceptionFeedbackObj;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.APMExceptionTask;
import com.baidu.lbs.waimai.waimaihostutils.task.ExceptionFeedbackTask;
import com.baidu.mobstat.StatService;
import com.baidu.waimai.comuilib.log.WMLog;

import java.math.BigDecimal;
import java.util.Map;

public final class HTTPAnalUtil {
    /**
     * Written into every merged APM bean as its product line.
     */
    private static final String PRODUCT_LINE = "wmapp";

    public enum EXCEPTION_TYPE {
        /**
         * Each constant carries a numeric code that getIndex returns.
         */
        EXCEPTION_JSON_SYNTAX(10001), EXCEPTION_JSON_IO(10002), EXCEPTION_UNKNOWN(10003);

        private int index;

        EXCEPTION_TYPE(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * APM异常信息
     */
    private static APMExceptionBean globalExceptionBean = new APMExceptionBean();

    /**
     * These setters lock on the class, so request details from several threads don't interleave
     * while filling the one shared bean.
     */
    public synchronized static void setExcReqTime(String requestTime) {
        globalExceptionBean.setRequestTime(requestTime);
    }

    public synchronized static void setExcRequest(Map<String, String> paramMap, Map<String, String> headerMap) {
        globalExceptionBean.setRequest(paramMap, headerMap);
    }

    public synchronized static void setExcUrl(String url) {

        globalExceptionBean.setBaseURL(url);
    }


    /**
     * APM发送Exception
     *
     * @param context context
     * @param type    类型
     * @param throwable throwable
     */
    public static void postAPMException(Context context,int type,Throwable throwable) {
    	APMExceptionBean exceptionBean=new APMExceptionBean();
    	// If setting the fields fails, the error is printed and the partly filled bean is still
    	// posted.
    	try{
    		exceptionBean.setExceptionCatalog(String.valueOf(type));
    		exceptionBean.setExceptionDesc(throwable);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	postAPMException(context, exceptionBean);
    }

    /**
     * APM发送Exception
     *
     * @param context context
     * @param excBean apm异常bean
     */
    public static void postAPMException(Context context, APMExceptionBean excBean) {

        if (null != context && null != excBean) {
            // Only the application context is handed to the task, and nothing is sent when the
            // context or the bean is null.
            APMExceptionTask exceptionTask = new APMExceptionTask(null, context.getApplicationContext(), mergeExcBean(excBean));
            exceptionTask.execute();
        }
    }

    /**
     * 更新APM异常bean
     *
     * @return 更新后的异常beanException
     */
    private static APMExceptionBean mergeExcBean(APMExceptionBean excBean) {
        // Returns the shared bean itself, not a copy. The given exception's catalog and
        // description overwrite the previous ones, and the request time, request maps and URL set
        // earlier go out with them.
        APMExceptionBean bean = globalExceptionBean;
        bean.setProductLine(PRODUCT_LINE);
        bean.setDomain(globalExceptionBean.getDomain());
        bean.setUri(globalExceptionBean.getUri());
        bean.setExceptionDesc(excBean.getExceptionDesc());
        bean.setExceptionCatalog(excBean.getExceptionCatalog());
        return bean;
    }
    
    public static void uploadExceptionStat(Context context, long totalTime, String url, HttpCallBack.EXCEPTION_TYPE type,
            String uniqueId, Exception e, String responseInfo) {
        // Nothing is reported without an exception and a context, or when NetworkStatsUtil reports
        // status 0 for the network.
        if (e == null || context == null) {
            return;
        }
        
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            return;
        }
        
        Uri uri = Uri.parse(url);
        String uriPath = uri.getPath();
        String eName = null;
        
        String exc = uniqueId + " : ";
        exc += e.toString();
        String eMsg = null;
        try {
            // A null type throws here, and the catch leaves eMsg and eName null. The type-named
            // event is then dropped by sendMTJStatistic's null check, only the path-keyed event is
            // sent, and the method returns before the feedback task.
            eMsg = type.getIndex() + "";
            eName = type.name();
        } catch (Exception e1) {
           e1.printStackTrace();
        }
        
        String excKey = getPath_MTJKey(url);
        // IO errors are first cut down by processExceptionIO and counted under the type name plus
        // "_1". Every error is also counted under the last path segment of the URL.
        if(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO.name().equals(eName)) {
            String _exc = processExceptionIO(exc);
            sendMTJStatistic(context, eName + "_1", _exc); 
            sendMTJStatistic(context, excKey, _exc);   
        } else {
            sendMTJStatistic(context, eName, exc); 
            sendMTJStatistic(context, excKey, exc);
        }
        
        if (WMUtils.isEmpty(eMsg)) {
            return;
        }
        
        try {
            String duration = totalTime + "";
            String excMsg = e.getLocalizedMessage();
            
            // Falls back from the localized message to the exception's canonical class name, then
            // to an empty string, so the feedback object never gets a null message.
            if(TextUtils.isEmpty(excMsg)){
                excMsg = e.getClass().getCanonicalName();
            }
            
            if(TextUtils.isEmpty(excMsg)){
                excMsg = "";
            }
            
            ExceptionFeedbackObj exceptionFeedbackObj = new ExceptionFeedbackObj(uriPath, duration, eMsg, excMsg, responseInfo);
            if(null != exceptionFeedbackObj && null != context){
                ExceptionFeedbackTask feedbackTask = new ExceptionFeedbackTask(null, context.getApplicationContext(), exceptionFeedbackObj);
                feedbackTask.executeGet();
            }
          }catch(Exception innere){
              innere.printStackTrace();
          }
    }
    
    public static void sendMTJStatistic(Context context, String event, String label) {
        // A null argument drops the event silently. Each call counts one occurrence.
        if (context != null && event != null && label != null) {
            StatService.onEvent(context, event, label, 1);
        }
    }
    
    private static String processExceptionIO(String exc) {
        
        String parsedExcString = exc;
        
        String EXCEPTION_INSTANCE = "unexpected end of stream ";
        String EXCEPTION_INSTANCE1 = "FileNotFoundException";
        String EXCEPTION_INSTANCE2 = "SSL handshake aborted";
        
        // Matching uses a lowercased copy, while the cut-down text keeps its original case.
        exc = exc.toLowerCase();
    
        if (exc.contains(EXCEPTION_INSTANCE.toLowerCase())) {
            String regex = "@";
            // For "unexpected end of stream", everything from the first "@" on is removed.
            int excIndex = parsedExcString.indexOf(regex);
            if (excIndex != -1) {
                parsedExcString = parsedExcString.substring(0, excIndex);
            }
        } else if (exc.contains(EXCEPTION_INSTANCE1.toLowerCase())) {
            // 去掉包含"/"的路径片段
            String[] result =  parsedExcString.split(":");
            // For FileNotFoundException, the text is split on ":" and pieces containing "/" are
            // dropped. The rest are joined without separators and given a fixed path suffix.
            StringBuilder sb = new StringBuilder();
            for(String piece: result) {
                if(!piece.contains("/")){
                    sb.append(piece);
                }
            }
            sb.append(":BaiduWM/stat/history/");
            parsedExcString = sb.toString();
        } else if(exc.contains(EXCEPTION_INSTANCE2.toLowerCase())){
            String regex = "=";
            int excIndex = parsedExcString.indexOf(regex);
            if (excIndex != -1) {
                try {
                    String originalString = parsedExcString;
                    // Cuts four characters before the first "=", then appends everything from the
                    // first ":" after it, so "X ssl=Y: Z" becomes "X: Z". If "=" sits within the
                    // first four characters, substring throws and the text is left as it was.
                    parsedExcString = parsedExcString.substring(0, excIndex - 4);
                    String regex1 = ":";
                    String finalString = parsedExcString;
                    String suffix = originalString.substring(excIndex);
                    int suffixIndex = suffix.indexOf(regex1);
                    if(suffixIndex != -1){
                        suffix =  suffix.substring(suffixIndex);
                        finalString += suffix;
                    }
                    parsedExcString = finalString;
                }catch(Exception e){
                    e.printStackTrace();
                }
                
            }
        }
        return parsedExcString;
    }
    
    public static void computeNetDuration(Context context, String event, long start, long end) {
        
        // Rounds half up to the nearest step of the duration's order of magnitude: 47 gives 50,
        // 250 gives 300 and 4321 gives 4000. From 100000 up, the label is the fixed value 100099.
        long duration = end - start;
        int status = 1;
        String description = "";    
        
        if(duration < 100) {
            status = (int)(10*Math.round(div(duration, 10d,0)));
        } else if(duration >= 100 && duration < 1000) {   
            status = (int)(100*Math.round(div(duration, 100d,0)));
        } else if(duration >= 1000 && duration < 10000) {   
            status = (int)(1000*Math.round(div(duration, 1000d,0)));
        } else if(duration >= 10000 && duration < 100000) {     //10s~100s
            status = (int)(10000*Math.round(div(duration, 10000d,0)));
        } else {
            status = 100099;
        }

        sendMTJStatistic(context, event, description +  status + "");     
    }
    
    public static void computeDiscreteDuration(Context context, String event, long start, long end, 
            int minLevel, int maxLevel) {
        computeDiscreteDuration(context, event, end - start, minLevel, maxLevel);
    }

    public static void computeDiscreteDuration(Context context, String event, long duration, 
            int minLevel, int maxLevel) {
        // An empty range sends nothing.
        if(maxLevel < minLevel) {
            return;
        }
        int dog = 1;
        // Out-of-range values collapse to fixed labels. Above maxLevel the label is maxLevel + 99,
        // so 6000 with a maximum of 5000 sends 5099; below minLevel it is minLevel - 1.
        if(duration > maxLevel) {
            dog = maxLevel + 99;
        } else if(duration < minLevel) {
            dog = minLevel - 1;
        } else {
            // The step is 10 to the power (digits - 1) when the duration is over twice minLevel,
            // otherwise (digits - 2), and never less than 1. With minLevel 100, 3456 rounds to
            // 3000 and 150 stays 150.
            int logarithm = (String.valueOf(duration)).length();
            //区分出小数或超出范围的长度情况
            logarithm -= duration > 2*minLevel ? 1 : 2;
            int degreeNumber = Math.max(1, (int) Math.pow(10d, logarithm));
            dog = (int)(degreeNumber*Math.round(div(duration, degreeNumber,0)));    
        }
       WMLog.i("TimePerformance", "where:" + event + ",original duration:" + duration + ",new duration:" + dog + ",minLevel:" + minLevel + ",maxLevel:" + maxLevel);
        sendMTJStatistic(context, event, dog + "");     
    }
        
    public static void sendDiscreteThroughput(Context context, String event, long throughput) {
        //0,10,20,30... 90,100,200,300... 900, 1000, 2000,>=10000
        int base = 10;
        
        // The step is 10 below 100, 100 below 1000 and 1000 below 10000, so 456 sends "500". From
        // 10000 up, the label is ">=10000".
        if(throughput < 100) {
            base = 10;
        } else if(throughput >= 100 && throughput < 1000) {   
            base *= 10;
        } else if(throughput >= 1000 && throughput < 10000) {   
            base *= 100;
        } else {
            base = 10000;
        }
        
        String outStr = base >= 10000 ? ">=10000" : (int)(base*Math.round(div(throughput, base,0))) + "";
        
        sendMTJStatistic(context, event, outStr); 
    }
    
    /**
     * 提供相对精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     */
    private static double div(double v1, double v2, int scale){
        
        // Going through Double.toString makes the half-up rounding work on each value's printed
        // decimal form, so 4.5 becomes 5. A failed divide, such as by zero, returns the dividend
        // unchanged.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        double ret = 0;
        try {
            ret = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                                                  .doubleValue();
        } catch(Exception e) {
            ret = b1.doubleValue();         
        }
        return ret;
    }
    
    public static String getPath_MTJKey(String url) {
        //获取请求路径
        Uri uri = Uri.parse(url);
        String uriPath = uri.getPath();
        try {
            // The leading slash is kept, so the path /a/b/list gives "/list". A URL without a path
            // throws inside the try and returns the null path, which sendMTJStatistic then
            // ignores.
            int index = uriPath.lastIndexOf("/");
            uriPath = uriPath.substring(index);
            return uriPath;
        } catch (Exception e) {
            return uriPath;
        }
    }
}
