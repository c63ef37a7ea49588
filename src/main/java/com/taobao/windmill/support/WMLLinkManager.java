/*
 * Resolves a mini-app id into a link model and fetches the user's recently used apps, both through
 * Mtop network requests whose raw JSON responses are parsed by hand with fastjson. Link lookups
 * first check a static LRU cache keyed by appId, which is created lazily on the first write,
 * either by cacheLink or by a successful remote lookup. Results reach the caller only through the
 * WMLCallback passed in. The optional static listener is also told whether a link came from the
 * cache or from the network. Recently used apps are never cached.
 */
package com.taobao.windmill.support;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.network.GlobalConfig;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class WMLLinkManager {
    /**
     * Stays null until the first put, so every read checks for null first; holds at most 20
     * entries keyed by appId.
     */
    private static LruCache<String,WMLLinkModel> linkCache;
    /**
     * A single static slot: each setListener call replaces the previous listener, and null turns
     * notifications off.
     */
    private static IWMLLinkListener listener;

    public static void setListener(IWMLLinkListener listener) {
        WMLLinkManager.listener = listener;
    }

    /**
     * 缓存
     */
    public static void cacheLink(String appId ,String name,String icon,String appUrl,String description,String ext){
        // An entry is stored only when appId, icon and appUrl are all non-empty, the same appUrl
        // and icon fields the remote path requires, while name, description and ext may be null; a
        // repeat call with the same appId replaces the entry.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(appUrl)){
            WMLLinkModel wmlLinkModel = new WMLLinkModel();
            wmlLinkModel.appId = appId;
            wmlLinkModel.appUrl = appUrl;
            wmlLinkModel.icon = icon;
            wmlLinkModel.name = name;
            wmlLinkModel.description = description;
            wmlLinkModel.ext = ext;
            if (linkCache == null){
                // LruCache counts each entry as size 1 by default, so the 21st distinct appId
                // evicts the least recently used one.
                linkCache = new LruCache<>(20);
            }
            linkCache.put(appId,wmlLinkModel);
        }
    }


    /**
     * 获取WML链接
     */
    public static void getLink(final String appId, final WMLCallback<WMLLinkModel> callback) {
        // Sends an empty currentPage, but a cache hit for the appId is still returned as is.
        getLinkForPage(appId,"",callback);
    }

    /**
     *
     * @param pageUrl 要加载的页面路径
     */
    public static void getLinkForPage(final String appId, final String pageUrl, final WMLCallback<WMLLinkModel> callback) {
        // The cache is keyed by appId alone, so a hit is returned for any pageUrl and no request
        // is sent; on a miss the method falls through to the network request.
        if (linkCache != null && linkCache.get(appId) != null){
            callback.onSuccess(linkCache.get(appId));
            if (listener != null){
                listener.onLinkResult(IWMLLinkListener.SuccessType.FROM_CACHE,linkCache.get(appId).appUrl);
            }
            return;
        }

        JSONObject params = new JSONObject();
        params.put("appId", appId);
        params.put("currentPage", pageUrl);

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setData(params.toJSONString());
        mtopRequest.setApiName("mtop.taobao.miniapp.applink.get");
        mtopRequest.setVersion("1.0");
        // Unlike the recently-used request below, this one is sent with encoding and session both
        // switched off.
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopRequest, GlobalConfig.getInstance().getTtid());
        // With ORIGINALJSON the handler below reads the response body from getBytedata and parses
        // it itself rather than using the BaseOutDo argument.
        mtopBusiness.setJsonType(JsonTypeEnum.ORIGINALJSON);
        mtopBusiness.registerListener(new IRemoteBaseListener() {

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Set just before the callback's onSuccess so that an exception thrown by the
                // callback or the listener is only logged, and the caller never gets onError after
                // onSuccess.
                boolean delivered = false;
                try {
                    byte[] bytes = mtopResponse.getBytedata();
                    if (bytes != null && bytes.length>0){
                        String result = new String(bytes, "utf-8");
                        if (TextUtils.isEmpty(result)) {
                            callback.onError("WML_RESPONSE_DATA_NULL", "WML_RESPONSE_DATA_NULL");
                            return;
                        }

                        // Expects an envelope such as {"data":{"appUrl":...,"icon":...}};
                        // malformed JSON throws and is reported below as
                        // WML_RESPONSE_JSON_PARSE_ERROR.
                        JSONObject mtopResult = JSON.parseObject(result);
                        JSONObject data = mtopResult.getJSONObject("data");
                        if (data == null || data.isEmpty()) {
                            callback.onError("WML_RESPONSE_DATA_NULL", "WML_RESPONSE_DATA_NULL");
                            return;
                        }

                        // The data object is serialized again and bound onto WMLLinkModel by field
                        // name.
                        WMLLinkModel wmlLinkEntity = JSON.parseObject(data.toJSONString(),WMLLinkModel.class);
                        if (wmlLinkEntity != null && !TextUtils.isEmpty(wmlLinkEntity.appUrl) && !TextUtils.isEmpty(wmlLinkEntity.icon)) {
                            // Overwritten with the requested id so that the cache key and the
                            // model agree whatever the server sent.
                            wmlLinkEntity.appId = appId;
                            if (linkCache == null){
                                linkCache = new LruCache<>(20);
                            }
                            linkCache.put(appId,wmlLinkEntity);
                            delivered = true;
                            callback.onSuccess(wmlLinkEntity);
                            if (listener != null){
                                // Reads back the entry stored just above, so the listener gets the
                                // same appUrl as the callback.
                                listener.onLinkResult(IWMLLinkListener.SuccessType.FROM_REMOTE,linkCache.get(appId).appUrl);
                            }
                        } else {
                            callback.onError("WML_RESPONSE_DATA_ERROR", "缺少必要的返回结果");
                        }
                    }else{
                        callback.onError("WML_RESPONSE_DATA_NULL", "WML_RESPONSE_DATA_NULL");
                    }

                } catch (Exception e) {
                    // Only parse or access failures that happen before delivery reach the caller
                    // as errors.
                    if (!delivered) {
                        callback.onError("WML_RESPONSE_JSON_PARSE_ERROR", e.getMessage());
                    }
                    Log.e("WMLLink", "requestLink appId:" + appId + " onSuccess parseObject error", e);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Business failures pass the server's retCode and retMsg to the callback
                // unchanged; a null response gets the fixed WML_RESPONSE_ERROR code.
                if (mtopResponse != null) {
                    callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    Log.e("WMLLink", "requestLink appId:" + appId + " onError. errorCode:" + mtopResponse.getRetCode() + ",errorMsg:" + mtopResponse.getRetMsg());
                } else {
                    callback.onError("WML_RESPONSE_ERROR", "WML_RESPONSE_ERROR");
                    Log.e("WMLLink", "requestLink onError mtopResponse is null");
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Reported in the same form as onError, so the caller can tell the two apart only
                // by the codes.
                if (mtopResponse != null) {
                    callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    Log.e("WMLLink", "requestLink appId:" + appId + " onSystemError. errorCode:" + mtopResponse.getRetCode() + ",errorMsg:" + mtopResponse.getRetMsg());
                } else {
                    callback.onError("WML_RESPONSE_ERROR", "WML_RESPONSE_ERROR");
                    Log.e("WMLLink", "requestLink onSystemError mtopResponse is null");
                }
            }
        });

        // The listener is registered before this call, and results come back only through it.
        mtopBusiness.startRequest();
    }

    /**
     * 查询最近使用的小程序（biz_type_code 为 1）
     */
    public static void getRecentApps( final WMLCallback<WMLRecentlyModel> callback){
        // Shares requestRecentlyApps with getRecentAppsSecondary and differs only in sending
        // biz_type_code 1.
        requestRecentlyApps(1,callback);
    }

    /**
     * 查询最近使用的小程序（biz_type_code 为 2）
     */
    public static void getRecentAppsSecondary( final WMLCallback<WMLRecentlyModel> callback){
        // Same request as getRecentApps but with biz_type_code 2.
        requestRecentlyApps(2,callback);
    }

    /**
     * Asks for a single page of at most 10 entries, and every call goes to the network because no
     * cache is used here.
     */
    public static void requestRecentlyApps(int biz_type_code, final WMLCallback<WMLRecentlyModel> callback) {
        JSONObject params = new JSONObject();
        params.put("page_size", 10);
        params.put("biz_type_code", biz_type_code);
        params.put("page_name", "miniapp_client_container");
        params.put("app_name", "miniapp_client_container");

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setData(params.toJSONString());
        mtopRequest.setApiName("mtop.taobao.miniapp.user.recently");
        mtopRequest.setVersion("1.0");
        // Unlike the link request, this one turns on both encoding and session.
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopRequest, GlobalConfig.getInstance().getTtid());
        mtopBusiness.setJsonType(JsonTypeEnum.ORIGINALJSON);
        mtopBusiness.registerListener(new IRemoteBaseListener() {

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                boolean delivered = false;
                try {
                    byte[] bytes = mtopResponse.getBytedata();
                    if (bytes != null && bytes.length>0){
                        String result = new String(bytes, "utf-8");
                        if (TextUtils.isEmpty(result)) {
                            callback.onError("WML_RESPONSE_DATA_NULL", "WML_RESPONSE_DATA_NULL");
                            return;
                        }

                        JSONObject mtopResult = JSON.parseObject(result);
                        JSONObject data = mtopResult.getJSONObject("data");
                        if (data == null || data.isEmpty()) {
                            callback.onError("WML_RESPONSE_DATA_NULL", "WML_RESPONSE_DATA_NULL");
                            return;
                        }

                        // The payload is nested one level deeper than in the link response, at
                        // data.result; a missing or empty object at any level gives
                        // WML_RESPONSE_DATA_NULL.
                        JSONObject resultObj = data.getJSONObject("result");
                        if (resultObj == null || resultObj.isEmpty()) {
                            callback.onError("WML_RESPONSE_DATA_NULL", "WML_RESPONSE_DATA_NULL");
                            return;
                        }

                        // Unlike the link path, no fields are checked here, so the caller gets
                        // whatever model fastjson builds from result.
                        WMLRecentlyModel recentlyModel = JSON.parseObject(resultObj.toJSONString(),WMLRecentlyModel.class);
                        delivered = true;
                        callback.onSuccess(recentlyModel);
                    }else{
                        callback.onError("WML_RESPONSE_DATA_NULL", "WML_RESPONSE_DATA_NULL");
                    }

                } catch (Exception e) {
                    if (!delivered) {
                        callback.onError("WML_RESPONSE_JSON_PARSE_ERROR", e.getMessage());
                    }
                    Log.e("WMLLink", "requestRecentlyApp onSuccess parseObject error", e);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (mtopResponse != null) {
                    callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    Log.e("WMLLink", "requestRecentlyApp onError. errorCode:" + mtopResponse.getRetCode() + ",errorMsg:" + mtopResponse.getRetMsg());
                } else {
                    callback.onError("WML_RESPONSE_ERROR", "WML_RESPONSE_ERROR");
                    Log.e("WMLLink", "onError mtopResponse is null");
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (mtopResponse != null) {
                    callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    Log.e("WMLLink", "requestRecentlyApp onSystemError. errorCode:" + mtopResponse.getRetCode() + ",errorMsg:" + mtopResponse.getRetMsg());
                } else {
                    callback.onError("WML_RESPONSE_ERROR", "WML_RESPONSE_ERROR");
                    Log.e("WMLLink", "requestRecentlyApp onSystemError mtopResponse is null");
                }
            }
        });

        // The response is handled by the anonymous listener registered above, which ends in
        // exactly one onSuccess or onError call unless the callback itself throws.
        mtopBusiness.startRequest();
    }
}
