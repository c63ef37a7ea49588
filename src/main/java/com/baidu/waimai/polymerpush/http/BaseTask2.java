/*
 * Sends one NetRequest in the background and hands the outcome to a Callback in onPostExecute.
 * doInBackground runs the static produce loop, which repeats the call until the response is
 * non-empty or the retry limit is reached. onPostExecute parses the response as a BaseModel. On
 * success it passes the "data" field to onSuccess; otherwise it passes the result, with the
 * server's error merged in, to onFailure. The static produce overloads are also the synchronous
 * path used by BaseNetInterface2.
 */
package com.baidu.waimai.polymerpush.http;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.waimai.link.model.BaseModel;
import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.NetRequest;
import com.baidu.waimai.link.model.ResultModel;
import com.baidu.waimai.link.util.AsyncTask;
import com.baidu.waimai.link.util.DeviceInfo;
import com.baidu.waimai.link.util.JsonFieldExtractor;
import com.baidu.waimai.link.util.PerfTracer;

import gpt.HttpExecutor;
import gpt.RequestHelper;

/**
 * 基本请求Task.
 */
class BaseTask2 extends AsyncTask<Void, Void, ResultModel> {
    
    /**
     * 日志标示.
     */
    private static final String TAG = "BaseTask2";
    
    /**
     * 请求的重复次数.
     */
    private static final int RETRY_LIMIT = 3;
    
    /**
     * 请求实体.
     */
    private final NetRequest mRequest;
    
    /**
     * 回调接口，AsyncTask会在UI线程中调用这个接口.
     */
    private final Callback mCallback;
    
    /**
     * 请求的重复次数.
     */
    private final int mRetryLimit;
    
    /**
     * Passed to RequestHelper.execute for plain requests; upload requests do not use it.
     */
    private Context mContext;
    
    /**
     * 构造方法.
     * 
     * @param request
     *            请求实体
     * @param callback
     *            回调接口
     */
    public BaseTask2(Context context, NetRequest request, Callback callback) {
        // Uses the default of three attempts.
        this(context, request, callback, RETRY_LIMIT);
    }
    
    /**
     * 构造方法.
     * 
     * @param request
     *            请求实体
     * @param callback
     *            回调接口
     * @param retryLimit
     *            请求的重复次数
     */
    public BaseTask2(Context context, NetRequest request, Callback callback, int retryLimit) {
        mContext = context;
        mRequest = request;
        mCallback = callback;
        mRetryLimit = retryLimit;
    }
    
    @Override
    protected ResultModel doInBackground(Void... params) {
        // Tracing starts before validation; the matching end call happens only in onPostExecute,
        // and only for a non-null result.
        PerfTracer.begin();
        // A null request or an empty URL yields null, and onPostExecute then skips the callback
        // entirely.
        if (null == mRequest || TextUtils.isEmpty(mRequest.getUrl())) {
            return null;
        }
        return produce(mContext, mRequest, mRetryLimit);
    }
    
    @Override
    protected void onPostExecute(ResultModel result) {
        super.onPostExecute(result);
        // A null result reaches neither onSuccess nor onFailure.
        if (result != null) {
            PerfTracer.end();
            BaseModel model = BaseModel.fromJson(result.getResponse());
            if (mCallback != null) {
                // Success needs both a parsed model and isSuccessful; a response that fails to
                // parse goes to onFailure with the transport result unchanged.
                if (null != model && model.isSuccessful()) {
                    mCallback.onSuccess(extractData(result.getResponse()));
                } else {
                    if (null != model) {
                        // Combines the server's error number with the one already in the result,
                        // and replaces the reason with the server's message.
                        result.setErrno(model.getErrorNo() + result.getErrno());
                        result.setReason(model.getErrorMsg());
                    }
                    mCallback.onFailure(result);
                }
            } else {
                PerfTracer.end();
            }
            
        }
    }
    
    /**
     * Returns the value of the top-level "data" field as a string, as read by JsonFieldExtractor.
     */
    public static String extractData(String json) {
        return JsonFieldExtractor.getValue(json, "data");
    }
    
    /**
     * 执行请求，响应为空时重试.
     * 
     * @param request
     *            请求
     * @param retryLimit
     *            重试次数
     * @return 结果
     */
    public static ResultModel produce(Context context, NetRequest request, int retryLimit) {
        // Loops while the response is empty by DeviceInfo.isEmpty and attempts remain. With
        // retryLimit 3 and responses "", "", "{...}", it stops after the third call; three empty
        // responses return the last model with its empty response. With retryLimit 0 the loop
        // never runs and null is returned.
        int i = 0;
        String result = "";
        ResultModel resultModel = null;
        while (DeviceInfo.isEmpty(result) && i < retryLimit) {
            // Flag 0 hands the whole request, including its multipart entity, to HttpExecutor; any
            // other value sends only the method, URL and encoded body.
            if (request.getIsUpload() == 0) {
                HttpExecutor executor = new HttpExecutor();
                resultModel = executor.execute(request);
            } else {
                resultModel = RequestHelper.execute(context, request.getMethod(), request.getUrl(),
                        request.getBody());
            }
            // The result is dereferenced without a check, so both executors must return a non-null
            // ResultModel.
            result = resultModel.getResponse();
            ++i;
            // Records one trace mark for each attempt.
            PerfTracer.mark();
        }
        return resultModel;
    }
    
    /**
     * 同步方法.
     * 
     * @param request
     *            请求实体
     * @return 请求的结果
     */
    public static ResultModel produce(Context context, NetRequest request) {
        // Same validation as doInBackground, so the sync path returns null for an invalid request
        // before any network call.
        if (null == request || TextUtils.isEmpty(request.getUrl())) {
            return null;
        }
        return produce(context, request, RETRY_LIMIT);
    }
    
}
