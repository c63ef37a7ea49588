/*
 * Fetches the letter-grouped city list JSON, caches the raw body to a private file and stores the
 * response's Last-Modified time in the default preferences. processResponse first sends HEAD
 * responses to a separate ResponseCallback. Otherwise it reads the body and decrypts it with
 * WMAESHelper when the patron header is "apollo". A missing body or a failed decryption runs
 * certifyAndRetry, which may replace mResponseBody with a retried response. The body is then
 * parsed with Gson into mJSONModel, and either success or a typed exception is reported.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.antispam.CertificationHelper;
import com.baidu.lbs.waimai.antispam.WMAESHelper;
import com.baidu.lbs.waimai.change.CityListAMapModel;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import app.network.SharedPrefsUtil2;
import app.network.FormPostRequest;
import app.network.HttpTask;

import java.io.IOException;
import java.util.Date;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.net.callback.ResponseCallback;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;
import me.ele.star.waimaihostutils.utils.FileUtil;
import me.ele.star.waimaihostutils.utils.Utils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 获取城市列表
 */
public class CityListTask extends HttpTask {
	/**
	 * Private file name under which saveCityList writes the raw city list text.
	 */
	public static final String CITY_LIST_CACHE = "city_list_cache";
	public final static String KEY_HEADER = "Last-Modified";

	/**
	 * Parsed result; stays null until a GET response parses to a non-null model.
	 */
	public CityListAMapModel mJSONModel = null;
	public final Gson gson = new Gson();
	public Context mContext;
	/**
	 * Raw or decrypted body text. It starts empty and becomes null when decryption fails and the
	 * retry does not replace it.
	 */
	public String mResponseBody = "";
    /**
     * Receives HEAD responses in place of the normal parsing path; when it is null, HEAD responses
     * are dropped without any callback.
     */
    public ResponseCallback mHttpHeadRequestCallBack;

    public CityListTask(HttpCallBack callback, Context context, ResponseCallback httpHeadRequestCallBack) {
        super(callback, context, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/model/city_list_group_by_letter.json");
        this.mContext = context;
        this.mHttpHeadRequestCallBack = httpHeadRequestCallBack;
	}

	@Override
	public void processResponse(Response response) {
		if(response == null){
			return;
		}
        // A HEAD response carries no body to parse, so it goes only to the head callback and
        // processing stops here.
        if(response.request() != null && "HEAD".equals(response.request().method())) {
            if(mHttpHeadRequestCallBack != null) {
                mHttpHeadRequestCallBack.onSuccess(response);
            }
            return;
        }
        if(response.body() == null) {
			return;
        }

        try {
            // The patron header value "apollo" marks a body that must be decrypted before use.
            if ("apollo".equals(response.header("patron"))) {
                ResponseBody body = response.body();
                if (body != null) {
                    mResponseBody = WMAESHelper.decrypt(body.string());
                    // A null result from decrypt means decryption failed. certifyAndRetry then
                    // gets one chance to fill mResponseBody from a fresh request.
                    if(mResponseBody==null) {
                        Logger.log("encrypt","第一次解密失败，准备重新绑定");
                        certifyAndRetry();
                    }
                } else {
                    certifyAndRetry();
                }
            } else {
                ResponseBody body = response.body();
                if(body != null){
                    mResponseBody = body.string();
                } else {
                    certifyAndRetry();
                }
            }

            /* saveCityList*/
            saveCityList(mResponseBody);

            /* save Header*/
            long header=0;
            // header stays 0 when Last-Modified is absent or empty; otherwise Date(String) parses
            // it into epoch milliseconds.
            if(!TextUtils.isEmpty(response.header(KEY_HEADER))) {
                header = new Date(response.header("Last-Modified")).getTime();
            }

            // The value is written even when it is 0, so a response without Last-Modified
            // overwrites any earlier stored time.
            SharedPrefsUtil2.putLongForce(SharedPrefsUtil2.getDefaultPrefs(mContext.getApplicationContext()),"key_header_save_content", header);

            syncReqInfo();
            // A null parse result is reported as EXCEPTION_PROCESS_RESPONSE instead of success, so
            // onSuccess only runs with a usable model.
            mJSONModel = gson.fromJson(mResponseBody, CityListAMapModel.class);
            if (mJSONModel != null) {
                onSuccess();
            } else {
                onException(
                        HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE,
                        "JSON_TASK", new Exception("Json Null Exception"), null);
            }

        } catch (JsonIOException e) {
            e.printStackTrace();
            onException(
                    HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_IO, e);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onException(
                    HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX, e);
        } catch (IllegalStateException e) {
            onException(
                    HTTPAnalUtil.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX, e);
        } catch (IOException e) {
            e.printStackTrace();
            onException(
                    HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO,
                    "JSON_TASK", e, "");
        }
    }

	public CityListAMapModel getModel() {
		return mJSONModel;
	}
	
	public String getResponseBody() {
		return mResponseBody;
	}

	/**
	 * Null or empty text is not written, so a failed fetch leaves any earlier cache file in place.
	 */
	private void saveCityList(String cityList) {
        if (!TextUtils.isEmpty(cityList)) {
            FileUtil.writePrivateFile(mContext, CITY_LIST_CACHE, cityList);
        }
    }

    /**
     * Runs synchronously on the calling thread. It posts the certificate string from
     * CertificationHelper, and only when the reply body is exactly "1" does it resend the original
     * form post. The retry URL drops everything from "&request_time=" onward and appends a fresh
     * one built from System.currentTimeMillis(). If an IOException is thrown before an assignment,
     * it is printed and mResponseBody keeps its earlier value.
     */
    private void certifyAndRetry() {
        OkHttpClient client = getClient();
        Request.Builder builder = new Request.Builder();
        FormBody.Builder formBilder = getFormBilder();

        Response response = new FormPostRequest(null, mContext.getApplicationContext(),
                CertificationHelper.getCertString(Utils.getCertSource(mContext.getApplicationContext()))).executeSync();
        HTTPAnalUtil.saveRecord(mContext, "certification", "JsonHttpTask重新认证");
        if (response.body() != null) {
            try {
                // Any reply other than "1" is only recorded through HTTPAnalUtil, and no retry is
                // sent.
                if ("1".equals(response.body().string())) {
                    String url = getFinalUrl().substring(0, getFinalUrl().indexOf("&request_time="))
                             + "&request_time=" + System.currentTimeMillis();
                    Response response1 = client.newCall(builder.post(formBilder.build()).url(url).build()).execute();
                    ResponseBody body = response1.body();
                    if (body != null) {
                        // The retried body follows the same rule as the first response: it is
                        // decrypted only when its patron header is "apollo".
                        if ("apollo".equals(response1.header("patron"))) {
                            mResponseBody = WMAESHelper.decrypt(body.string());
                        } else {
                            mResponseBody = body.string();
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
