/*
 * Forwards a feature name and message to the located EventLogger as a warning, dropping it when no
 * logger is registered.
 */
package com.taobao.windmill.rt.util;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.EventLogger;

public class ServiceLogger {
   public static void log(String featureName,String msg){
       EventLogger el = ServiceLocator.get(EventLogger.class);
       if(el != null){
           el.logWarn(featureName,msg);
       }
   }
}
