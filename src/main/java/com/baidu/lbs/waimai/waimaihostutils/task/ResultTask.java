/*
 * Parses a reply in two passes. First the whole body is read as a JSONModel envelope to check its
 * error number. When that number is "0", only the "result" member is parsed into the subclass's
 * Result type. A non-zero number becomes an application-layer exception, and every failure path
 * hands responseBody to onException.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

public class ResultTask<Result> extends HttpTask {

    private Result mResult = null;
    private String responseBody = null;

    public ResultTask(HttpCallBack httpCallBack, Context context, String url) {
        super(httpCallBack, context, url);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void processResponse(final Response response) {
        try {
            // The body is not null-checked. A null body throws NullPointerException, which the
            // last catch reports as EXCEPTION_UNKNOW with responseBody still null.
            responseBody = response.body().string();
            Gson gson = new Gson();
            // 结果模型
            JSONModel jsonModel = gson.fromJson(responseBody, JSONModel.class);

            if(jsonModel != null && "0".equals(jsonModel.getErrorNo())) {
                // 需要结果KEY
                final JSONObject jsonObject = new JSONObject(responseBody);
                // A missing "result" key gives "", which Gson parses to null. onSuccess still runs
                // in that case, and getModel() returns null.
                final String result = jsonObject.opt("result") != null ? jsonObject.opt("result")
                        .toString() : "";
                // As in JSONHttpTask, the concrete class must extend a parameterized form such as
                // ResultTask<X> for this cast to work.
                final Type type = getClass().getGenericSuperclass();
                final ParameterizedType pt = (ParameterizedType) type;
                mResult = new Gson().fromJson(result, pt.getActualTypeArguments()[0]);
                onSuccess();
            } else if(jsonModel != null && !"0".equals(jsonModel.getErrorNo())) {
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "ResultTask", new Exception("Application Exception with Code:" + jsonModel.getErrorNo()), responseBody);
            }else {
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "ResultTask", new Exception("Json Null Exception"), responseBody);
            }
        } catch (final JsonIOException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_JSON_IO, "RESULT_TASK", e, responseBody);
        } catch (final JsonSyntaxException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX, "RESULT_TASK",
                    e, responseBody);
        } catch (final IOException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO, "RESULT_TASK",
                    e, responseBody);
        } catch (Exception e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_UNKNOW, "RESULT_TASK",
                    e, responseBody);
        }
    }

    public Result getModel() {
        return mResult;
    }
}
