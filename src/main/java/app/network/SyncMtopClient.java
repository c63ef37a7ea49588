/*
 * Base for blocking MTOP calls. The constructor serializes the config's params to JSON, fills an
 * MtopRequest through subclass hooks, asks the Windmill MtopService2 to build an MtopBusiness, and
 * applies configureBusiness to it. execute() then runs beforeSync, sends the request synchronously
 * and turns the MtopResponse into a Result in parseResponse. That method hands the body to
 * parseSuccess on success, or to parseFallback through parseResult on failure. Because fillRequest
 * and configureBusiness run from the constructor, subclass overrides can rely only on config, not
 * on their own fields.
 */
package app.network;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class SyncMtopClient<E extends RequestParams, T extends Serializable> {
    private static final String TAG = "SyncMtopRequestClient";
    protected MtopBusiness business;
    protected E config;

    public SyncMtopClient(E params) {
        this.config = params;
        MtopRequest request = new MtopRequest();
        fillRequest(request);
        this.business = com.taobao.windmill.ServiceLocator.getService(com.taobao.windmill.service.MtopService2.class).buildBusiness(request, JsonTypeEnum.ORIGINALJSON.name());
        // If the service returns no business, configuration is skipped and execute() later returns
        // null.
        if (this.business != null) {
            configureBusiness(this.business);
        }
    }

    /**
     * Blocks until the response arrives. Returns null only when business is null. Any exception,
     * including from beforeSync, becomes a failed result with its message in both errorCode and errorMessage.
     */
    public com.taobao.windmill.service.AppInfoProvider.Result<T> execute() {
        com.taobao.windmill.service.AppInfoProvider.Result<T> ret = null;
        if (business != null) {
            try {
                beforeSync(business);
                MtopResponse response = business.syncRequest();
                ret = parseResponse(response);
            } catch (Exception e) {
                com.taobao.windmill.bundle.container.utils.LogUtils.logError(TAG, "execute error", e);
                ret = new com.taobao.windmill.service.AppInfoProvider.Result<>();
                ret.success = false;
                ret.errorCode = e.getMessage();
                ret.errorMessage = e.getMessage();
            }
        }
        return ret;
    }

    /**
     * Hook that runs just before each sync request, allowing per-call changes to business; the
     * default does nothing.
     */
    protected void beforeSync(MtopBusiness business) {

    }

    /**
     * With a body, success goes to parseSuccess. Failure keeps retCode and retMsg in errorCode and errorMessage and
     * passes the raw body to parseResult.
     */
    @SuppressWarnings("unchecked")
    protected com.taobao.windmill.service.AppInfoProvider.Result<T> parseResponse(MtopResponse mtopResponse) {
        com.taobao.windmill.service.AppInfoProvider.Result<T> result = new com.taobao.windmill.service.AppInfoProvider.Result<>();
        // A null response becomes a failure with the fixed code MTOP_RESPONSE_NULL and a fixed
        // user-facing message.
        if (mtopResponse == null) {
            result.success = false;
            result.errorCode = "MTOP_RESPONSE_NULL";
            result.errorMessage = "网络请求异常";
        } else {
            // A missing body counts as failure whatever isApiSuccess says, and data is left null.
            if (mtopResponse.getBytedata() == null) {
                com.taobao.windmill.bundle.container.utils.LogUtils.logDebug("[mtop]", "response data is null");
                result.success = false;
                result.errorCode = mtopResponse.getRetCode();
                result.errorMessage = mtopResponse.getRetMsg();
            } else {
                // Decodes the bytes with the platform default charset.
                String s = new String(mtopResponse.getBytedata());
                com.taobao.windmill.bundle.container.utils.LogUtils.logDebug("[mtop]", "response data:" + s);
                if (mtopResponse.isApiSuccess()) {
                    result.success = true;
                    result.data = (T) parseSuccess(s);
                } else {
                    result.success = false;
                    result.errorCode = mtopResponse.getRetCode();
                    result.errorMessage = mtopResponse.getRetMsg();
                    result.data = (T) parseResult(mtopResponse.getRetCode(), s);
                }
            }
        }
        return result;
    }

    protected void fillRequest(MtopRequest request) {
        // Serialized once, during construction, so later changes to the params map are not sent.
        String json = JSONObject.toJSONString(this.config.getParams());
        request.setData(json);
        // Calls the subclass getters before the subclass constructor body has run.
        request.setApiName(getApiName());
        request.setVersion(getApiVersion());
        request.setNeedEcode(config.needEcode);
        request.setNeedSession(config.needSession);
    }

    protected void configureBusiness(MtopBusiness business) {
        // Every client gets biz id 60; OpenApiClient keeps it by calling super first.
        business.setBizId(60);
    }

    /**
     * Receives the raw response body from parseResponse as its second argument and forwards only
     * that to parseFallback, so retCode is dropped.
     */
    protected Serializable parseResult(String retCode, String retMsg) {
        return parseFallback(retMsg);
    }

    protected abstract String getApiName();

    protected abstract String getApiVersion();

    protected abstract Serializable parseFallback(String responseData);

    /**
     * The returned value is cast to T without a check in parseResponse, so it must be a T or null.
     */
    protected abstract Serializable parseSuccess(String responseData);
}
