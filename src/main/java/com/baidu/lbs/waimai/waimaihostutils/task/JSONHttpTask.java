/*
 * Sends an HTTP request and parses its body with Gson into the model type named by the subclass's
 * type argument. processResponse reads the body, decrypting it when the "patron" header is
 * "apollo". If decryption returns null, or a plain body contains the error marker, it runs
 * certifyAndRetry. That method certifies synchronously and, on success, resends the form once,
 * overwriting the shared responseBody field. The resulting text is then parsed, stored for
 * getModel and getResponseBody, and reported through onSuccess or onException.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.antispam.CertificationHelper;
import com.baidu.lbs.waimai.antispam.WMAESHelper;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.waimai.comuilib.log.WMLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JSONHttpTask<JM> extends HttpTask {

    /**
     * Matched as a plain substring of an unencrypted body; finding it starts one certify-and-retry
     * round.
     */
    public static final String ERR_CODE_STRING = "\"error_no\":114002";

    private final Gson gson = new Gson();

    protected JM mJSONModel = null;

    private String mResponseBody = null;

    /**
     * Shared with certifyAndRetry, which writes the retried body here, so the parse that follows
     * uses the retried response whenever the retry produced one.
     */
    private String responseBody = "";

    private Context mContext;

    public JSONHttpTask(HttpCallBack httpCallBack, Context context, String url) {
        super(httpCallBack, context, url);
        mContext = context;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void processResponse(Response response) {
        try {
            // The model type is the first type argument of the direct superclass, so the runtime
            // class must extend a parameterized JSONHttpTask, or this cast fails.
            final Type genericSuperclass = getClass().getGenericSuperclass();
            final ParameterizedType type = (ParameterizedType) genericSuperclass;
            // With no body, responseBody keeps its previous value, initially the empty string,
            // which Gson parses to null and so ends in the null-model exception below.
            if (response.body() != null) {
                if("apollo".equals(response.header("patron"))) {
                    responseBody = WMAESHelper.decrypt(response.body().string());
                    // A null decrypt result counts as failed decryption and triggers certification
                    // and one retry.
                    if(responseBody == null) {
                        WMLog.i("encrypt", "第一次解密失败，准备重新绑定");
                        certifyAndRetry();
                    }
                } else {
                    responseBody = response.body().string();
                    if(responseBody.contains(ERR_CODE_STRING)) {
                        WMLog.i("encrypt", "服务端无验证记录");
                        certifyAndRetry();
                    }
                }
            }

            syncReqInfo();
            mResponseBody = responseBody;
            mJSONModel = gson.fromJson(responseBody, type.getActualTypeArguments()[0]);
            // A null model is reported as a processing exception, not as success.
            if (mJSONModel != null) {
                onSuccess();
            } else {
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "JSON_TASK", new Exception("Json Null Exception"), null);
            }
        } catch (JsonIOException e) {
            e.printStackTrace();
            onException(HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_IO, e);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onException(HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX, e);
        } catch (IllegalStateException e) {
            // Mapped to the same syntax category as JsonSyntaxException.
            onException(HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX, e);
        } catch (IOException e) {
            e.printStackTrace();
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO, "JSON_TASK", e,"");
        }
    }

    public JM getModel() {
        return mJSONModel;
    }

    public String getResponseBody() {
        return mResponseBody;
    }

    /**
     *  请求成功，但是返回数据体却是空，重新走认证流程，并且再次请求
     *
     */
    private void certifyAndRetry() {
        OkHttpClient certClient = getClient();
        Request.Builder builder = new Request.Builder();
        FormBody.Builder formBilder = getFormBilder();

        String certData = CertificationHelper.getCertString(CommonParam.getCUID(mContext.getApplicationContext()));
        CertificationTask certTask = new CertificationTask(null, mContext.getApplicationContext(), certData);
        // Runs synchronously, so processResponse blocks until certification and any retry finish.
        Response certResponse = certTask.executeSync();

        HTTPAnalUtil.sendMTJStatistic(mContext, "certification", "JsonHttpTask重新认证");
        if (certResponse.body() != null) {
            try {
                // Only a body of exactly "1" counts as successful certification. Anything else
                // records a failure statistic and leaves responseBody unchanged.
                if ("1".equals(certResponse.body().string())) {
                    String url = getFinalUrl();
                    // Cuts the URL at the first "&request_time=" and appends a fresh timestamp, so
                    // "...&request_time=1000&x=1" becomes "...&request_time=<now>", dropping later
                    // parameters. If the marker is absent, indexOf gives -1 and substring throws.
                    String retryUrl = url.substring(0, url.indexOf("&request_time="))
                            + "&request_time=" + System.currentTimeMillis();

                    // Posts the rebuilt form once on the task's own client. If the marker appears
                    // again, it is only logged and no further retry happens.
                    Response response = certClient.newCall(builder.post(formBilder.build()).url(retryUrl).build()).execute();
                    if (response.body() != null) {
                        if("apollo".equals(response.header("patron"))) {
                            responseBody = WMAESHelper.decrypt(response.body().string());
                        } else {
                            responseBody = response.body().string();
                            if(responseBody.contains(ERR_CODE_STRING)) {
                                WMLog.i("encrypt", "再次查询，服务端无验证记录");
                            }
                        }
                    }

                } else {
                    HTTPAnalUtil.sendMTJStatistic(mContext, "certification", "JsonHttpTask认证失败");
                }
            } catch (IOException e) {
                // IO failures here are caught, so processResponse goes on to parse whatever
                // responseBody already holds.
                e.printStackTrace();
            }

        }
    }
}
