/*
 * Performs the authorization stage for a WopcApiCall, which WopcProcessor runs on a background
 * thread. A ParamDetector created for the call's namespace supplies the name that
 * WopcAuthEngine.checkAuth checks. When access is granted, the success is logged and openAppFlag
 * records whether user authorization is still required. The detector's afterInvoke then runs, and
 * the call either goes to WopcAuthEngine.authorize for the returned scope or is dispatched
 * directly. When access is denied, sendEvent hands the engine's error code and message to the
 * waiting caller, and the failure is logged with the engine's source.
 */
package com.taobao.windmill.bundle.wopc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.analyzer.PageNameResolver;

import app.network.DetectorFactory;
import app.network.ParamDetector;

public class WopcAuthProcessor extends WopcProcessor {
    @Override
    protected void validate(WopcApiCall call) {
        //参数阶段仲裁
        final ParamDetector detector;
        detector = DetectorFactory.createDetector(call.namespace, call);
        final WopcAuthEngine.AuthResult authResult = WopcAuthEngine.checkAuth(detector.detectName(call), null, call);
        if(authResult.granted){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", call.fullApiName());
            jsonObject.put("message", "权限阶段API鉴权成功");
            AnalyzerReporter.reporter.logEvent(PageNameResolver.resolve(call.getContext()), "authorize", "API_AUTH", LogStatus.SUCCESS, jsonObject);
            call.openAppFlag = authResult.authRequired;
            detector.afterInvoke(call);
            if(authResult.authRequired){
                WopcAuthEngine.authorize(call, authResult.scopeName, false);
            }else{
                call.dispatch(call);
            }
        }else{
            // sendEvent releases the thread waiting in WopcProcessor before the error is logged.
            call.sendEvent(authResult.errorCode, authResult.errorMsg);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", call.fullApiName());
            jsonObject.put("message", "权限阶段API鉴权成功");
            AnalyzerReporter.reporter.logEvent(PageNameResolver.resolve(call.getContext()), "authorize", authResult.source, LogStatus.ERROR, authResult.errorCode, authResult.errorMsg, jsonObject);
        }
    }
}
