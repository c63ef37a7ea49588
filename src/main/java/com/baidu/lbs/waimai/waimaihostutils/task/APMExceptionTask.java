/*
 * Reports an exception to the monitoring service as form fields copied from an APMExceptionBean,
 * plus the host's session values from HostBridge. Once every field is added, an MD5 signature over
 * all of them is computed with TaskHelper and appended as "sign". The signature has to be added
 * last, because it covers only the form params that exist at that moment. The reply is not read.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.APMExceptionBean;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.TaskHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class APMExceptionTask extends HttpTask {

    public APMExceptionTask(HttpCallBack callBack, Context context, APMExceptionBean apmExceptionBean) {
        super(callBack, context, "https://apmlog.example/apm/na/v1/exceptionreport");
        addFormParams("product_line", apmExceptionBean.getProductLine());
        addFormParams("business_line", apmExceptionBean.getBusinessLine());
        addFormParams("exception_catalog", apmExceptionBean.getExceptionCatalog());
        addFormParams("exception_desc", apmExceptionBean.getExceptionDesc());
        addFormParams("exception_context", apmExceptionBean.getExceptionContext());
        addFormParams("domain", apmExceptionBean.getDomain());
        addFormParams("uri", apmExceptionBean.getUri());
        addFormParams("eleuss", HostBridge.getEleUss());
        addFormParams("eleuid", HostBridge.getEleUid());
        addFormParams("request_time", apmExceptionBean.getRequestTime());
        addFormParams("request", apmExceptionBean.getRequest());
        // The anonymous SignPreference gives TaskHelper the current form params as the URL-param
        // map and every one of their keys as the rules, so each field added above is covered by
        // the signature.
        String sign = (new TaskHelper()).getMD5Sign(new TaskHelper.SignPreference() {
            @Override
            public Map<String, String> getUrlParamMap() {
                return getmLocalFormParams();
            }

            @Override
            public Map<String, String> getFormParamMap() {
                return null;
            }

            @Override
            public List<String> getRules() {
                List<String> defaultRules = new ArrayList<String>();
                for (Map.Entry<String, String> entry : getmLocalFormParams().entrySet()) {
                    defaultRules.add(entry.getKey());
                }
                return defaultRules;
            }
        }, salt);
        addFormParams("sign", sign);
        // False is passed here, as the other reporting and payment-notify tasks in this package
        // also do.
        setExceptionReport(false);
    }

    /**
     * Being static, this is initialised with the class, before the constructor above reads it,
     * even though it is declared below.
     */
    private static final String salt = "YOUR_APM_SIGN_SALT";

    /**
     * Left empty, so the reply body is neither read nor handed to a callback.
     */
    @Override
    public void processResponse(Response response) {
    }

}
