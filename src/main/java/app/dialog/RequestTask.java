/*
 * Runs a NetRequest with retries and turns the outcome into callback calls. execute starts it in
 * the background via doInBackground, and executeRequest runs the same retry loop on the caller's
 * thread. sendWithRetry chooses the HTTP executor or the upload helper from the request's upload
 * flag. onPostExecute parses the body as a BaseModel and, if a callback is set, passes on either
 * the "data" field or the failure.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.waimai.link.model.BaseModel;
import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.NetRequest;
import com.baidu.waimai.link.model.ResultModel;
import com.baidu.waimai.link.util.AppUtil;
import com.baidu.waimai.link.util.AsyncTask;
import com.baidu.waimai.link.util.JSONUtil;
import com.baidu.waimai.link.util.LogUtil2;

final class RequestTask extends AsyncTask {
    private final Callback callback;
    private final NetRequest request;
    private Context context;

    public RequestTask(Context context, NetRequest request, Callback callback) {
        this(context, request, callback, (byte) 0);
    }

    private RequestTask(Context context, NetRequest request, Callback listener, byte flag) {
        this.context = context;
        this.request = request;
        this.callback = listener;
    }

    @Override
    protected final Object doInBackground() {
        LogUtil2.init();

        // A missing request or an empty URL yields null, which onPostExecute ignores, so the
        // callback is never called.
        return request == null || TextUtils.isEmpty(request.getUrl()) ? null : sendWithRetry(context, request);
    }

    public static ResultModel executeRequest(Context context, NetRequest request) {
        return request == null || TextUtils.isEmpty(request.getUrl()) ? null : sendWithRetry(context, request);
    }

    private static ResultModel sendWithRetry(Context context, NetRequest request) {
        int retry = 0;
        String response = "";
        ResultModel result = null;

        // Stops at the first attempt whose response is not blank, or after three attempts; if all
        // three are blank, the last result is returned as is.
        while (AppUtil.isBlank(response) && retry < 3) {
            if (request.getIsUpload() == 0) {
                // A new executor, and with it a new connection pool, is built for each attempt.
                HttpExecutor exe = new HttpExecutor();
                result = exe.sendRequest(request);
            } else {
                result = gpt.RequestHelper.execute(context, request.getMethod(), request.getUrl(), request.getBody());
            }

            response = result.getResponse();
            retry++;

            String url = request.getUrl();
            String body = request.getBody();

            LogUtil2.reset();
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // A null result skips everything below, so no callback fires.
        ResultModel response = (ResultModel) obj;
        super.onPostExecute(response);

        if (response != null) {
            String resp = response.getResponse();
            LogUtil2.release();
            BaseModel baseModel = BaseModel.fromJson(response.getResponse());

            if (callback != null) {
                // Failure covers an unparsable body, for example one from a non-200 reply, as well
                // as a parsed body the model does not mark successful.
                if (baseModel == null || !baseModel.isSuccessful()) {
                    if (baseModel != null) {
                        // The model's error number is prepended to the HTTP status text; for
                        // example, error 5 with errno "200" gives "5200".
                        response.setErrno(baseModel.getErrorNo() + response.getErrno());
                        response.setReason(baseModel.getErrorMsg());
                    }
                    callback.onFailure(response);
                } else {
                    // Only the "data" field reaches onSuccess, which JsonCallback then converts
                    // into its type.
                    String value = JSONUtil.extractValue(response.getResponse(), "data");
                    callback.onSuccess(value);
                }
            } else {
                LogUtil2.release();
            }
        }
    }
}
