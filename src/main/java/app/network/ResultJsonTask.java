/*
 * Reads a reply shaped as an error_no plus result envelope. The body is first parsed into
 * JSONModel to check the code; on "0" only the result member is parsed again, into the subclass's
 * type argument, and stored before onSuccess. A non-zero code, an envelope that parses to null, or
 * any thrown exception goes to onException with the raw body attached. rawBody and result stay
 * readable after the call.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 解析 {"error_no":"0","result":{...}} 格式的返回
 */
public class ResultJsonTask<Result> extends HttpTask {
    public Result result = null;

    public String rawBody = null;

    public ResultJsonTask(HttpCallBack httpCallBack, Context context, String url) {
        super(httpCallBack, context,url);
    }

    @Override
    public void processResponse(Response response) {
        try {
            // A null body throws NullPointerException here, which the last catch reports as
            // EXCEPTION_UNKNOW.
            rawBody = response.body().string();
            Gson gson = new Gson();
            JSONModel jsonModel = gson.fromJson(rawBody, JSONModel.class);
            if (jsonModel != null && "0".equals(jsonModel.getErrorNo())) {
                JSONObject data = new JSONObject(rawBody);
                String dataStr;
                // With no result member, dataStr is "" and Gson returns null, so {"error_no":"0"}
                // still calls onSuccess with a null result.
                if (data.opt("result") != null) {
                    dataStr = data.opt("result").toString();
                } else {
                    dataStr = "";
                }
                // As in JsonHttpTask, this needs a subclass that names a concrete type argument.
                ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
                result = new Gson().fromJson(dataStr, type.getActualTypeArguments()[0]);
                onSuccess();
            } else if (jsonModel != null && !"0".equals(jsonModel.getErrorNo())) {
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "ResultTask", new Exception("Application Exception with Code:" + jsonModel.getErrorNo()), rawBody);
            } else {
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "ResultTask", new Exception("Json Null Exception"), rawBody);
            }
        } catch (JsonIOException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_JSON_IO, "RESULT_TASK", e, rawBody);
        } catch (JsonSyntaxException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_JSON_SYNTAX, "RESULT_TASK", e, rawBody);
        } catch (IOException e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO, "RESULT_TASK", e, rawBody);
        } catch (Exception e) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_UNKNOW, "RESULT_TASK", e, rawBody);
        }
    }

    public Result getResult() {
        return result;
    }
}
