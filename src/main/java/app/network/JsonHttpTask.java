/*
 * Reads an HTTP response body, decrypting it when the "patron" header is "apollo", and parses it
 * with Gson into the type argument that a subclass fixes for JM. When decryption returns null or a
 * plain body contains ERR_CODE_STRING, certifyAndRetry posts a certification request synchronously
 * and, if that succeeds, re-sends the form request so that responseBody is replaced. The parsed
 * model and raw body are then kept for getModel and getResponseBody, and success or a categorized
 * exception is reported through the HttpTask callbacks.
 */
package app.network;

import android.content.Context;

import com.baidu.lbs.waimai.antispam.CertificationHelper;
import com.baidu.lbs.waimai.antispam.WMAESHelper;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;
import me.ele.star.waimaihostutils.utils.Utils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JsonHttpTask<JM> extends HttpTask {
    /**
     * Marker searched for in plain bodies; finding it triggers certification and a retry.
     */
    public static final String ERR_CODE_STRING = "\"error_no\":114002";
    public final Gson gson = new Gson();
    public JM mJSONModel = null;
    public String mResponseBody = null;
    /**
     * Working copy of the body that certifyAndRetry may overwrite before it is published to
     * mResponseBody.
     */
    public String responseBody = "";
    public Context mContext;

    public JsonHttpTask(HttpCallBack httpCallBack, Context context, String url) {
        super(httpCallBack, context,url);
        mContext = context;
    }

    @Override
    public void processResponse(Response response) {
        try {
            // Needs a subclass that fixes JM, such as an anonymous class; a plain JsonHttpTask
            // extends raw HttpTask, so this cast would throw.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            if (response.body() != null) {
                if ("apollo".equals(response.header("patron"))) {
                    //加密后的返回
                    responseBody = WMAESHelper.decrypt(response.body().string());
                    // If the retry also fails, responseBody stays null, Gson returns null for it,
                    // and the "Json Null Exception" path is taken.
                    if (responseBody == null) {
                        //解密失败,可能服务端没有验证记录
                        Logger.log("encrypt", "第一次解密失败，准备重新绑定");
                        certifyAndRetry();
                    }
                } else {
                    //非加密模式
                    responseBody = response.body().string();
                    if (responseBody.contains(ERR_CODE_STRING)) {
                        Logger.log("encrypt", "服务端无验证记录");

                        certifyAndRetry();
                    }
                }
            }
            syncReqInfo();
            mResponseBody = responseBody;
            // Argument 0 is the JM bound by the subclass.
            mJSONModel = gson.fromJson(responseBody, type.getActualTypeArguments()[0]);
            // An empty body also parses to null, so it is reported as an exception, not a success.
            if (mJSONModel != null)
                onSuccess();
            else
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "JSON_TASK", new Exception("Json Null Exception"), null);
        } catch (JsonIOException e) {
            e.printStackTrace();
            onException(HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_IO,e);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onException(HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX,e);
        } catch (IllegalStateException e){
            onException(HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX, e);
        }catch (IOException e) {
            e.printStackTrace();
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO, "JSON_TASK", e, "");
        }
    }


    public JM getModel() {
        return mJSONModel;
    }

    public String getResponseBody() {
        return mResponseBody;
    }

    /**
     * 认证服务端失败的重新认证
     */
    private void certifyAndRetry() {
        OkHttpClient okHttpClient = getClient();
        Request.Builder builder = new Request.Builder();
        FormBody.Builder formBilder = getFormBilder();
        // No callback is passed because the result is read synchronously below.
        FormPostRequest request = new FormPostRequest(null, mContext.getApplicationContext(),
                CertificationHelper.getCertString(Utils.getCertParam(mContext.getApplicationContext())));
        Response mCertResponse = request.executeSync();
        HTTPAnalUtil.saveRecord(mContext, "certification", "JsonHttpTask重新认证");
        if (mCertResponse.body() != null) {
            try {
                String certBody = mCertResponse.body().string();
                // Only an exact "1" counts as a successful certification.
                if ("1".equals(certBody)) {
                    // The final URL must contain "&request_time=", and everything after it is
                    // dropped: "a?x=1&request_time=5&y=2" becomes "a?x=1&request_time=<now>".
                    String url = getFinalUrl().substring(0, getFinalUrl().indexOf("&request_time=")) +
                            "&request_time=" + System.currentTimeMillis();
                    // Reuses the task's form parameters and blocks the current thread.
                    Response response = okHttpClient.newCall(
                            builder.post(formBilder.build()).url(url).build()).execute();
                    if (response.body() != null) {
                        if ("apollo".equals(response.header("patron"))) {
                            responseBody = WMAESHelper.decrypt(response.body().string());
                        } else {
                            responseBody = response.body().string();
                            // Only logged; no further certification is attempted, so the retry
                            // happens at most once.
                            if (responseBody.contains(ERR_CODE_STRING)) {
                                //再次查询，服务端无验证记录
                                Logger.log("encrypt", "再次查询，服务端无验证记录");
                            }
                        }
                    }
                } else {
                    HTTPAnalUtil.saveRecord(mContext, "certification", "JsonHttpTask认证失败");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
