/*
 * Builds form-encoded parameter strings and sends single blocking requests through one shared
 * OkHttpClient. Each request returns a ResultModel that always holds the URL and body it was
 * given.
 */
package gpt;

import android.content.Context;
import android.util.Pair;

import com.baidu.waimai.link.model.ResultModel;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Encodes request parameters and runs a plain request on the calling thread, recording the
 * status code and the answer (or the failure) in a ResultModel.
 */
public final class RequestHelper {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private RequestHelper() {
    }

    /**
     * "k1=v1&k2=v2" with each key and value URL-encoded; "" for no parameters.
     */
    public static String encodeParams(List<Pair<String, String>> params) {
        // Null pairs and pairs with a null key are skipped and a null value becomes empty; e.g.
        // (a,"1 2"), (null,x), (b,null) gives "a=1+2&b=".
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Pair<String, String> param : params) {
                if (param == null || param.first == null) {
                    continue;
                }
                try {
                    if (builder.length() > 0) {
                        builder.append('&');
                    }
                    builder.append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.second != null ? param.second : "", "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public static ResultModel execute(Context context, String method, String url, String body) {
        ResultModel resultModel = new ResultModel();
        resultModel.setUrl(url);
        resultModel.setRequestBody(body);
        Request.Builder builder = new Request.Builder().url(url);
        // "POST" in any letter case sends the body as a UTF-8 form; any other method keeps the
        // builder's default GET, and the body is only recorded.
        if ("POST".equalsIgnoreCase(method)) {
            builder.post(RequestBody.create(FORM, body != null ? body : ""));
        }
        try {
            Response response = CLIENT.newCall(builder.build()).execute();
            String content = response.body() != null ? response.body().string() : "";
            // Only 200 counts as success; any other status puts the body text in the reason, and
            // the status code is stored as errno either way.
            if (response.code() == 200) {
                resultModel.setResponse(content);
            } else {
                resultModel.setReason(content);
            }
            resultModel.setErrno("" + response.code());
        } catch (Exception e) {
            // When no response arrives, errno stays unset and the reason holds the exception's
            // text.
            resultModel.setReason(e.toString());
        }
        return resultModel;
    }
}
