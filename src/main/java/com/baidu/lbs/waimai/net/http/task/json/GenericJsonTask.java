/*
 * Turns an HTTP response body into a typed result by reading it once, checking the envelope's
 * error number through JSONModel, and then converting the "result" member with Gson into the
 * Result type argument. The parsed value is kept in a field that getResult exposes, and
 * processResponse reports the outcome through the HttpTask callbacks onSuccess or onException. The
 * type argument is read from getClass().getGenericSuperclass(), so the runtime class's direct
 * superclass must be a parameterized type such as GenericJsonTask<SomeModel>; otherwise the cast
 * fails and the last catch reports UNKNOW_EXCEPTION.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericJsonTask<Result> extends HttpTask {
    private static final String TAG = "GENERIC_JSON_TASK";

    /**
     * Stays null until a parse succeeds, so calling getResult before onSuccess returns null.
     */
    private Result result = null;

    public GenericJsonTask(final HttpCallBack httpCallBack,
            final Context context, final String url) {
        super(httpCallBack, context, url);
    }

    public final Result getResult() {
        return result;
    }

    @Override
    public void processResponse(final Response response) {
        try {
            // No body: neither success nor failure is reported
            if (response.body() == null) {
                return;
            }
            // The body can be read only once, so the same string is parsed twice: first for the
            // envelope, then as a JSONObject.
            final String dataBlock = response.body().string();
            Gson gson = new Gson();
            JSONModel model = gson.fromJson(dataBlock, JSONModel.class);
            // Only the error number "0" counts as success. A null model, as Gson returns for an
            // empty body, or any other code reports SERVER_EXCEPTION along with the raw body.
            if (model != null && "0".equals(model.getErrorNo())) {
                final JSONObject jsonObject = new JSONObject(dataBlock);
                // If "result" is absent the block stays "", Gson then yields null, and onSuccess
                // still fires with a null result.
                String dataStringBlock = "";
                if (jsonObject.opt("result") != null) {
                    dataStringBlock = jsonObject.opt("result").toString();
                }
                final ParameterizedType type = (ParameterizedType) getClass()
                        .getGenericSuperclass();

                result = new Gson().fromJson(dataStringBlock,
                        type.getActualTypeArguments()[0]);
                onSuccess();
            } else {
                onException(HttpCallBack.EXCEPTION_TYPE.SERVER_EXCEPTION, TAG,
                        new Exception("unknown exception"), dataBlock);
            }
        } catch (IOException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.IO_EXCEPTION, TAG, e, null);
        } catch (JSONException e) {
            // org.json and Gson syntax failures both map to PARSE_EXCEPTION. These specific
            // catches must stay ahead of the catch-all for Exception.
            onException(HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, TAG, e, null);
        } catch (JsonSyntaxException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, TAG, e, null);
        } catch (Exception e) {
            onException(HttpCallBack.EXCEPTION_TYPE.UNKNOW_EXCEPTION, TAG, e, null);
        }
    }
}
