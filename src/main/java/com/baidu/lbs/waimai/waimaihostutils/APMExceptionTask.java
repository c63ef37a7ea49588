/*
 * Builds a form POST to APM_URL that carries the fields of an APMExceptionBean plus the session
 * BDUSS and STOKEN values, then signs it. The signature comes from TaskHelper.getMD5Sign over
 * every form parameter added so far, combined with the salt. It is appended as "sign" only
 * afterwards, so the signature never covers itself. Reporting of this task's own failures is
 * switched off, and the response is ignored.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.TaskHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 将错误信息上传至APM
 *
 */
public class APMExceptionTask extends HttpTask {
    /**
     * Combined into the MD5 signature by getMD5Sign below.
     */
    private final static String salt = "APM_SIGN_SALT_PLACEHOLDER";

    public APMExceptionTask(HttpCallBack callBack, Context context, APMExceptionBean exceptionObj) {
        super(callBack, context, WaimaiConstants.APM_URL);

        addFormParams("product_line", exceptionObj.getProductLine());
        addFormParams("business_line", exceptionObj.getBusinessLine());
        addFormParams("exception_catalog", exceptionObj.getExceptionCatalog());
        addFormParams("exception_desc", exceptionObj.getExceptionDesc());
        addFormParams("exception_context", exceptionObj.getExceptionContext());
        addFormParams("domain", exceptionObj.getDomain());
        addFormParams("uri", exceptionObj.getUri());
        addFormParams("bduss", HostBridge.getBDUSS());
        addFormParams("stoken", HostBridge.getSTOKEN());
        addFormParams("request_time", exceptionObj.getRequestTime());

        // Added before signing, so the serialized request is part of the signed input.
        addFormParams("request", exceptionObj.getRequest());

        TaskHelper helper = new TaskHelper();
        // The preference hands all form parameters over as the URL parameter map, with no separate
        // form map. The rule list is every key currently present, so each field above feeds into
        // the signature.
        String md5Sign = helper.getMD5Sign(new TaskHelper.SignPreference() {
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
                List<String> sign = new ArrayList<String>();
                for (Map.Entry<String, String> entry : getmLocalFormParams().entrySet()) {
                    sign.add(entry.getKey());
                }
                return sign;
            }
        }, salt);

        // Must stay after getMD5Sign; moving it earlier would put the sign key into its own input.
        addFormParams("sign", md5Sign);
        // Failures of this upload are not themselves reported as exceptions.
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {

    }

}
