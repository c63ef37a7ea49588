/*
 * Runs one-shot HTTP calls whose details come from a subclass, which supplies the request data,
 * the response parser and the request type. StartRequest(listener) turns these into one of the
 * Robot request classes and adds it to HttpManager's shared queue. On success the raw body goes
 * through the parser. On failure the listener gets a BaseResponse carrying a status code. The
 * listener and error listener are instance fields shared by all callbacks, so starting again on
 * the same object replaces the previous listener.
 */
package com.baidu.robot.framework.network.http;

import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.DebugUtil;
import com.baidu.robot.framework.network.http.parser.AbstractParser;
import com.baidu.robot.framework.network.http.type.RequestType;
import com.baidu.robot.thirdparty.volleyBd.AuthFailureError;
import com.baidu.robot.thirdparty.volleyBd.NoConnectionError;
import com.baidu.robot.thirdparty.volleyBd.Request;
import com.baidu.robot.thirdparty.volleyBd.Response;
import com.baidu.robot.thirdparty.volleyBd.ServerError;
import com.baidu.robot.thirdparty.volleyBd.TimeoutError;
import com.baidu.robot.thirdparty.volleyBd.VolleyError;

import gpt.ExceptionLogger;

import org.json.JSONObject;

public abstract class NewAbstractRequester {
    private final static String TAG = "NewAbstractRequester";
    /**
     * A request whose URL equals exactly this prefix is never sent; StartRequest hands the prefix
     * string itself to the parser instead.
     */
    public static final String preLocal = "local://";
    public static boolean fakeTest = false;

    /**
     * 请求超时，默认30秒
     */
    protected int timeOut;
    /**
     * Must be built before any request object, because each request constructor captures this
     * field's value at creation time.
     */
    private Response.ErrorListener errorListener;
    IResponseProgressListener progressListener;
    private RequestType requestType = null;


    public IResponseProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(IResponseProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    protected int length = -1;

    /**
     * 请求返回
     */
    IResponseListener listener = null;

    /**
     * Whichever callback fires first clears this field, so a later success or error callback
     * delivers nothing further.
     */
    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    public NewAbstractRequester() {
        super();
        // The timeout is in milliseconds and defaults to 30000. It is read when the request object
        // is built, so a subclass may change it any time before starting.
        timeOut = 30 * 1000;
    }

    /**
     * 终止该次请求中的Http请求
     */
    public void breakHttpTask() {
        cancel();
    }

    /**
     * 创建请求数据
     */
    protected abstract RobotParentRequestData createSendData();

    /**
     * 创建对应解析工具
     */
    protected abstract AbstractParser createParser();

    /**
     * 需要请求的类型
     */
    protected abstract RequestType setRequestType();

    /**
     * 根据类型获取不同的请求
     */
    private Request createRequest(RequestType type, final AbstractParser parser, int method,
                                  RobotParentRequestData requestData) {
        Request request = null;
        // A null type would throw in this switch; StartRequest only calls this after checking the
        // type is non-null. An unlisted type falls back to a string request.
        switch (type) {
            case STRING:
                request = createStringRequest(parser, method, requestData);
                break;
            case JSON:
                request = createJSONRequest(parser, method, requestData);
                break;
            case FORM:
                request = createFormRequest(parser, method, requestData);
                break;
            case BODY:
                request = createBodyRequest(parser, method, requestData);
                break;
            case WEBHTTPREQUEST:
                request = createWebHttpRequest(parser, method, requestData);
                break;
            default:
                request = createStringRequest(parser, method, requestData);
                break;
        }
        return request;
    }

    /**
     * 创建StringRequest
     */
    private RobotStringRequest createStringRequest(final AbstractParser parser, int method,
                                                   RobotParentRequestData requestData) {
        // The request data's headers and the timeout go to the constructor, and the post map is
        // attached only for non-GET requests.
        RobotStringRequest robotRequest = new RobotStringRequest(method, requestData.getUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (AppLogger.getDEBUG()) {
                            AppLogger.w(TAG, "createStringRequest-response:" + (null != response ? response
                                    : ""));
                        }
                        // The parser receives the raw body text, and the listener is cleared after
                        // delivery.
                        BaseResponse res = parser.parser(response);
                        if (listener != null) {
                            listener.onRequestComplete(res);
                            listener = null;
                        }
                    }
                }, errorListener, requestData.getHeaders(), timeOut);
        if (!requestData.isGet()) {
            robotRequest.setPostMap(requestData.getPostParams());
        }
        return robotRequest;
    }

    /**
     * 创建robotBodyRequest
     */
    private RobotBodyRequest createBodyRequest(final AbstractParser parser, int method,
                                               RobotParentRequestData requestData) {
        // Body requests send the raw bytes from the request data regardless of method and never
        // get a post map; the web request below does the same.
        RobotBodyRequest robotRequest = new RobotBodyRequest(method, requestData.getUrl(),
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppLogger.getDEBUG()) {
                    AppLogger.w(TAG, "createBodyRequest-response:" + (null != response ? response : ""));
                }
                BaseResponse res = parser.parser(response);
                if (listener != null) {
                    listener.onRequestComplete(res);
                    listener = null;
                }
            }
        }, errorListener, requestData.getHeaders(), timeOut);
        robotRequest.setBody(requestData.getBody());
        return robotRequest;
    }

    /**
     * 创建robotHttpRequest
     */
    private RobotWebHttpRequest createWebHttpRequest(final AbstractParser parser, int method,
                                                     RobotParentRequestData requestData) {
        RobotWebHttpRequest robotRequest = new RobotWebHttpRequest(method, requestData.getUrl(),
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppLogger.getDEBUG()) {
                    AppLogger.w(TAG, "createWebHttpRequest-response:" + (null != response ? response : ""));
                }
                BaseResponse res = parser.parser(response);
                if (listener != null) {
                    listener.onRequestComplete(res);
                    listener = null;
                }
            }
        }, errorListener, requestData.getHeaders(), timeOut);
        robotRequest.setBody(requestData.getBody());
        return robotRequest;
    }

    /**
     * 创建JSONRequest
     */
    private RobotJsonRequest createJSONRequest(final AbstractParser parser, int method,
                                               RobotParentRequestData requestData) {
        RobotJsonRequest robotRequest = new RobotJsonRequest(method, requestData.getUrl(),
                requestData.getJsonObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (AppLogger.getDEBUG()) {
                    AppLogger.w(TAG, "createJSONRequest-response:" + (null != response ? response : ""));
                }
                // JSON responses are turned back into text before parsing, and a null response
                // reaches the listener as a null BaseResponse.
                BaseResponse res = null != response ? parser.parser(response.toString()) : null;
                if (listener != null) {
                    listener.onRequestComplete(res);
                    listener = null;
                }
            }
        }, errorListener, requestData.getHeaders(), timeOut);
        if (!requestData.isGet()) {
            robotRequest.setPostMap(requestData.getPostParams());
        }
        return robotRequest;
    }

    /**
     * 创建FormRequest
     */
    private RobotFormRequest createFormRequest(final AbstractParser parser, int method,
                                               RobotParentRequestData requestData) {
        // This constructor takes the timeout before the form body and the headers, an argument
        // order unlike the other request types.
        RobotFormRequest robotRequest = new RobotFormRequest(method, requestData.getUrl(), requestData.getJsonObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (AppLogger.getDEBUG()) {
                            AppLogger.w(TAG, "createFormRequest-response:" + (null != response ? response : ""));
                        }
                        BaseResponse res = null != response ? parser.parser(response.toString()) : null;
                        if (listener != null) {
                            listener.onRequestComplete(res);
                            listener = null;
                        }
                    }
                }, errorListener, timeOut, requestData.getFormBody(), requestData.getHeaders());
        if (!requestData.isGet()) {
            robotRequest.setPostMap(requestData.getPostParams());
        }
        return robotRequest;
    }

    /**
     * 开始请求
     */
    public void StartRequest(IResponseListener aListener) {
        // The listener is stored before the error listener and the request are created, so both
        // callbacks see it.
        listener = aListener;
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseResponse response = new BaseResponse();
                // A timeout maps to status 6000. Every other Volley error, including server and
                // no-connection errors, maps to 5002.
                if (error instanceof TimeoutError) {
                    //如果是请求超时
                    response.setStatus(6000);
                } else if (error instanceof ServerError) {
                    response.setStatus(5002);
                } else if (error instanceof NoConnectionError) {
                    response.setStatus(5002);
                } else {
                    response.setStatus(5002);
                }
                // Debug logging sits in its own try block, so a logging failure cannot stop the
                // listener from being told.
                if (AppLogger.getDEBUG()) {
                    try {
                        AppLogger.w(TAG, "onErrorResponse:--------error info start-------");
                        AppLogger.w(TAG, "onErrorResponse:"
                                + (response != null ? "" + error.getClass().getName() + " " + response.getStatus()
                                : "null"));
                        AppLogger.w(TAG, "onErrorResponse:"
                                + (response != null ? "" + error.getMessage() : "null"));
                        DebugUtil.printStackTrace(TAG);
                        AppLogger.w(TAG, "onErrorResponse:----------end--------");
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }
                // The listener is told first, then HttpManager.onErrorResponse receives the same
                // response and the original error.
                if (listener != null) {
                    listener.onRequestComplete(response);
                    listener = null;
                }
                HttpManager.getInstance().onErrorResponse(response, error);
            }
        };

        StartRequest();
    }

    /**
     * 开始Http请求
     */
    private void StartRequest() {
        // Request data, parser and type are fetched from the subclass on every start, so each run
        // uses fresh values.
        RobotParentRequestData requestData = createSendData();
        if (AppLogger.getDEBUG()) {
            AppLogger.w(TAG, "RobotParentRequestData-url:" + (null != requestData ? requestData.getUrl() : ""));
            AppLogger.w(TAG, "RobotParentRequestData-param:"
                    + (null != requestData && null != requestData.getJsonObject() ? requestData
                    .getJsonObject() : ""));
        }
        AbstractParser parser = createParser();
        requestType = setRequestType();
        // A missing parser reports 5006 and missing request data reports 5007, with nothing sent.
        // These paths call the listener without a null check and do not clear it afterwards.
        if (parser == null) {
            BaseResponse res = new BaseResponse();
            res.setStatus(5006);
            listener.onRequestComplete(res);
            return;
        }
        if (requestData == null) {
            BaseResponse res = new BaseResponse();
            res.setStatus(5007);
            listener.onRequestComplete(res);
            return;
        }
        // With a null request type nothing is sent and the listener is never called.
        if (null != requestType) {
            // 0 and 1 are Volley's GET and POST method codes.
            int method = requestData.isGet() ? 0 : 1;
            Request request = createRequest(requestType, parser, method, requestData);
            // The tag is the concrete subclass name. Caching is switched off so every call goes to
            // the network rather than a cached reply.
            String tag = getClass().getName();
            request.setShouldCache(false);
            request.setTag(tag);
            if (request.getUrl().equals(preLocal)) {
                BaseResponse res = parser.parser(preLocal);
                if (listener != null) {
                    listener.onRequestComplete(res);
                    listener = null;
                }
                return;
            }
            // Calling getHeaders here runs the request class's header building once; the queue
            // calls it again when sending.
            try {
                // the cookie value itself is a login credential and is not logged
                Object cookie = request.getHeaders().get("Cookie");
                AppLogger.w(TAG, "Cookie: " + (cookie != null ? "<redacted>" : "null"));
            } catch (AuthFailureError e) {
                ExceptionLogger.logException(e);
            }
            HttpManager.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * cancel request
     */
    private void cancel() {
        HttpManager.getInstance().onCancel();
    }

}
