/*
 * Runs network API calls requested from JS. sendRequest parses the JSON parameter string into
 * MtopParams on a shared scheduler thread, builds a MtopRequest and RemoteBusiness from it, and
 * starts the call with a RemoteCallbackListener attached. The listener turns the response, or a
 * timeout, into an MtopResult through parseResult and posts it to mainHandler. mainHandler shapes
 * the payload according to the MTOP_VERSION passed to the constructor, calls the bridge callback
 * and reports the request to AnalyzerReporter. Parameter or setup failures reply at once with a
 * ret array holding HY_PARAM_ERR or HY_FAILED.
 */
package com.taobao.windmill.api.basic.sendmtop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import anetwork.channel.statist.StatisticData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteCacheListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.analyzer.PageNameResolver;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.rt.util.RuntimeEnv;
import com.taobao.windmill.service.EventLogger;
import com.taobao.windmill.service.HeaderProvider;

import app.network.GlobalConfig;
import app.network.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.c;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

import org.json.JSONArray;

public class WMLMtopRequest {

	/**
	 * For V1, one of these two values marks the outcome in "result".
	 */
	public final static String SUCCESS_STATUS = "WX_SUCCESS";
	public final static String FAILED_STATUS = "WX_FAILED";
	public final static String PARAM_ERR_MSG = "MSG_PARAM_ERR";

	private static final String TAG = "WMLMtopRequest";
	/**
	 * A single static thread shared by all instances, so parsing and result building for every
	 * request run one at a time, off the main thread.
	 */
	private static ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1);
	private static final String LOGIN_AUTO_MANUAL = "AutoLoginAndManualLogin";
	private static final String LOGIN_AUTO_ONLY = "AutoLoginOnly";
	private static final String HY_FAILED_RET = "HY_FAILED";
	private static final String SID_INVALID_RET = "ERR_SID_INVALID";
	private static final String HY_PARAM_ERR_RET = "HY_PARAM_ERR";
	/**
	 * Message code that ties postResult to mainHandler.
	 */
	private static final int MSG_RESULT_WHAT = 500;
	private MTOP_VERSION mtopVersion;
	/**
	 * Bound to the main looper, so the bridge callback and the analytics reports run on the UI
	 * thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESULT_WHAT:
				if (msg.obj instanceof MtopResult) {
					try {
						MtopResult result = (MtopResult) msg.obj;
						if(result.getCallback() == null || result.getResultData() == null){
							return;
						}
						JSONObject data = new JSONObject();
						BridgeCallback callback = result.getCallback();
						// V1 always goes through callback.success: the parsed payload sits under
						// "data", and "result" holds WX_SUCCESS or WX_FAILED.
						if(mtopVersion == MTOP_VERSION.V1){
							data.put("result", result.isSuccess() ? SUCCESS_STATUS : FAILED_STATUS);
							data.put("data", JSON.parseObject(result.toString()));
							callback.success(data);
							String pageName = PageNameResolver.getPageName(callback.getContext());
							String uniqueId = AnalyzerReporter.createUniqueId(pageName);
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("name", result.name);
							jsonObject.put("rt", result.rt);
							AnalyzerReporter.instance.report(pageName, uniqueId, "mtop", "MTOP_REQUEST", LogStatus.SUCCESS, jsonObject);
						} else {
							// V2 passes on the parsed payload itself and picks success or error
							// from the result flag.
							data = JSON.parseObject(result.toString());
							if (result.isSuccess()) {
								callback.success(data);
								String pageName = PageNameResolver.getPageName(callback.getContext());
								String uniqueId = AnalyzerReporter.createUniqueId(pageName);
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("name", result.name);
								jsonObject.put("rt", result.rt);
								AnalyzerReporter.instance.report(pageName, uniqueId, "mtop", "MTOP_REQUEST", LogStatus.SUCCESS, jsonObject);
							} else {
								// These stay empty when the payload already has "result", so the
								// error report then carries a blank code and message.
								Object errorMessage = "";
								String errorCode = "";
								// Without "result", the failure fields are added: result from the
								// ret code, message and errorMessage from the ret array, and error
								// from the code string. For example, a timeout with no cached
								// response gives ret [HY_FAILED] and code "-1".
								if (!data.containsKey("result")) {
									data.put("result", result.getRetCode());
									data.put("message", data.get("ret"));
									errorMessage = data.get("ret");
									errorCode = data.getString("code");
									data.put("errorMessage", errorMessage);
									data.put("error", errorCode);
								}
								callback.error(data);
								String pageName = PageNameResolver.getPageName(callback.getContext());
								String uniqueId = AnalyzerReporter.createUniqueId(pageName);
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("name", result.name);
								jsonObject.put("rt", result.rt);
								AnalyzerReporter.instance.reportError(pageName, uniqueId, "mtop", "MTOP_REQUEST", LogStatus.ERROR, String.valueOf(errorCode), errorMessage.toString(), jsonObject);
							}
						}
					} catch (JSONException e) {
						// A fastjson parse failure is only printed, and the message is dropped
						// without calling the callback.
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	public enum MTOP_VERSION{
		V1,V2
	}
	/**
	 * The version decides how mainHandler shapes every result of this instance.
	 */
	public WMLMtopRequest(MTOP_VERSION version){
		mtopVersion = version;
	}

	/**
	 * Returns at once; all work runs on SCHEDULER, and the outcome reaches the callback through
	 * mainHandler.
	 */
	public void sendRequest(String params, final BridgeCallback callback) {
		final String realParam = params;
		SCHEDULER.submit(new Runnable() {
			@Override
			public void run() {
				try {
					org.json.JSONObject paramObj = new org.json.JSONObject(realParam);
					MtopParams mtopParams = parseParams(paramObj);
					// parseParams returns null when the JSON lacks a required field such as "api",
					// and JS then receives ret [HY_PARAM_ERR].
					if (mtopParams == null) {
						MtopResult errResult = new MtopResult(callback);
						JSONArray jsonArray = new JSONArray();
						jsonArray.put(HY_PARAM_ERR_RET);
						errResult.putArrayData("ret", jsonArray);
						postResult(errResult);
						return;
					}

					// The appId from appInfo is cast to String and sent as a header.
					if (callback.appInfo != null) {
						mtopParams.putExtHeader("x-miniapp-id-taobao", (String) callback.appInfo.get("appId"));
					}

					// Each request carries a fresh id created from the current page name.
					mtopParams.putExtHeader("x-miniapp-request-id", AnalyzerReporter.createUniqueId(PageNameResolver.getPageName(callback.getContext())));

					MtopRequest mtopRequest = buildMtopRequest(mtopParams);

					// A userAgent given in the params takes precedence over the runtime default.
					String userAgent = paramObj.optString("userAgent");
					if (TextUtils.isEmpty(userAgent)) {
						userAgent = RuntimeEnv.userAgent;
					}

					RemoteBusiness business = buildBusiness(mtopRequest, mtopParams, userAgent);
					// The start time is taken just before the request starts, and rt is measured
					// from it.
					business.registeListener(new RemoteCallbackListener(callback, business, mtopParams.timeout, mtopRequest.getApiName(), System.currentTimeMillis()));
					business.startRequest();

				} catch (Exception e) {
					// Any exception here, including malformed JSON in params, becomes ret
					// [HY_FAILED].
					TBSdkLog.d(TAG, "send Request failed" + e);
					MtopResult errResult = new MtopResult(callback);
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(HY_FAILED_RET);
					errResult.putArrayData("ret", jsonArray);
					postResult(errResult);
				}
			}
		});
	}

	/**
	 * Serialises the fastjson object to text so that both overloads share the org.json parsing
	 * path.
	 */
	public void sendRequest(JSONObject paramObj, final BridgeCallback callback) {
		sendRequest(paramObj.toString(), callback);
	}

	private void postResult(MtopResult result) {
		// Hands the result to mainHandler, which calls the callback on the main thread rather than
		// on the worker thread.
		mainHandler.obtainMessage(MSG_RESULT_WHAT, result).sendToTarget();
	}

	private MtopRequest buildMtopRequest(MtopParams mtopParams) {
		MtopRequest request = new MtopRequest();
		request.setApiName(mtopParams.apiName);
		request.setVersion(mtopParams.version);
		// setNeedEcode follows needLogin, and a session is requested for every call.
		request.setNeedEcode(mtopParams.needLogin);
		request.setNeedSession(true);

		if (StringUtils.isNotEmpty(mtopParams.data)) {
			request.setData(mtopParams.data);
		}
		// Assigns the same map that MtopParams holds, with every data value stored as a string.
		request.dataParams = mtopParams.getDataParams();
		return request;
	}

	/***
	 * When this config is on, all requests use the http protocol.
	 * Config group: group_windmill_common, config key: openMtopDowngrade
	 */
	private static boolean isMtopDowngradeEnabled() {
		// Without a HeaderProvider service, or with an empty config group, the downgrade stays
		// off; only the exact string "true" turns it on.
		HeaderProvider headerProvider = ServiceLocator.getService(HeaderProvider.class);
		if (headerProvider != null) {
			Map<String, String> config = headerProvider.getHeaders("group_windmill_common");
			if (config == null || config.isEmpty()) {
				return false;
			}
			if ("true".equals(config.get("openMtopDowngrade"))) {
				return true;
			}
		}
		return false;
	}

	private RemoteBusiness buildBusiness(MtopRequest mtopRequest, MtopParams mtopParams, String userAgent) {
		// Falls back to the global ttid when the params give none or an empty one.
		RemoteBusiness business = RemoteBusiness.build(mtopRequest, StringUtils.isEmpty(mtopParams.ttid) ? GlobalConfig.getInstance().getTtid() : mtopParams.ttid);
		// Only "AutoLoginOnly" hides the login UI; the default AutoLoginAndManualLogin and any
		// other value show it.
		business.showLoginUI(!mtopParams.sessionOption.equals(LOGIN_AUTO_ONLY));
		if (isMtopDowngradeEnabled()) {
			business.protocol(ProtocolEnum.HTTP);
		}

		business.useCache();
		if (mtopParams.secType > 0) {
			business.useWua();
		}
		business.reqMethod(mtopParams.post ? MethodEnum.POST : MethodEnum.GET);
		// x-ua is passed in its own headers call, after the extension headers.
		if (mtopParams.getExtHeaders() != null) {
			business.headers(mtopParams.getExtHeaders());
		}
		if (StringUtils.isNotEmpty(userAgent)) {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("x-ua", userAgent);
			business.headers(headers);
		}

		// Only "json" and "originaljson" (lower case) set a JSON type, upper-cased to match the
		// enum name; any other value sets nothing.
		if (!StringUtils.isEmpty(mtopParams.dataType)) {
			if ("json".equals(mtopParams.dataType)) {
				business.setJsonType(JsonTypeEnum.valueOf(mtopParams.dataType.toUpperCase()));
			} else if ("originaljson".equals(mtopParams.dataType)) {
				business.setJsonType(JsonTypeEnum.valueOf(mtopParams.dataType.toUpperCase()));
			}
		}
		return business;
	}

	private MtopParams parseParams(org.json.JSONObject paramObj) {
		try {
			MtopParams mtopParams = new MtopParams();
			// getString throws when "api" is absent, which leads to the catch block and a null
			// return.
			mtopParams.apiName = paramObj.getString("api");
			// The version defaults to "*".
			mtopParams.version = paramObj.optString("v", "*");

			String type = paramObj.optString("type");
			// An explicit type of GET or POST (any case) takes precedence. Otherwise "post" is
			// read as a Boolean or as a number where any non-zero value means POST, e.g. post:1
			// gives POST, and post:0 or no key gives GET.
			if ("GET".equalsIgnoreCase(type) || "POST".equalsIgnoreCase(type)) {
				mtopParams.post = "POST".equalsIgnoreCase(paramObj.optString("type", "GET"));
			} else {
				Object postValue = paramObj.opt("post");
				mtopParams.post = postValue instanceof Boolean ? (Boolean) postValue : paramObj.optInt("post", 0) == 0 ? false : true;
			}

			mtopParams.dataType = paramObj.optString("dataType", "originaljson");
			// The login need comes from needLogin, else from loginRequest, else from a non-zero
			// ecode; e.g. {ecode:1} gives true.
			mtopParams.needLogin = paramObj.has("needLogin") ? paramObj.optBoolean("needLogin", false) : paramObj.has("loginRequest") ? paramObj.optBoolean(
					"loginRequest", false) : (paramObj.optInt("ecode", 0) == 0 ? false : true);
			// secType falls back to isSec; both default to 0, which leaves useWua off.
			mtopParams.secType = !paramObj.has("secType") ? paramObj.optInt("isSec", 0) : paramObj.optInt("secType", 0);
			mtopParams.ttid = paramObj.optString("ttid");
			// With no "timeout" key, "timer" is used with a 500 ms default; when "timeout" is
			// present but not readable as an int, 20000 ms is used.
			mtopParams.timeout = !paramObj.has("timeout") ? paramObj.optInt("timer", 500) : paramObj.optInt("timeout", 20000);
			mtopParams.sessionOption = paramObj.optString("sessionOption", LOGIN_AUTO_MANUAL);

			// Request data comes from "data", or from "param" when "data" is not an object.
			org.json.JSONObject dataParam = paramObj.optJSONObject("data") != null ? paramObj.optJSONObject("data") : paramObj.optJSONObject("param");
			if (dataParam != null) {
				Iterator<String> keys = dataParam.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = dataParam.get(key);
					// Each value is kept as a string in dataParams, and scalars are also rewritten
					// as strings in the JSON, e.g. {"n":1} becomes {"n":"1"}; nested arrays and
					// objects keep their structure.
					mtopParams.putDataParam(key, value.toString());
					if (!(value instanceof JSONArray) && !(value instanceof org.json.JSONObject)) {
						dataParam.put(key, value.toString());
					}
				}
				// data holds the JSON text after that rewrite.
				mtopParams.data = dataParam.toString();
			}

			org.json.JSONObject headers = paramObj.optJSONObject("ext_headers");
			if (headers != null) {
				Iterator<String> keys = headers.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = headers.getString(key);
					// Headers with an empty key or value are dropped.
					if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
						mtopParams.putExtHeader(key, value);
					}
				}
			}
			return mtopParams;
		} catch (org.json.JSONException e) {
			// The error is logged with the full params, and the null return makes sendRequest
			// reply with HY_PARAM_ERR.
			EventLogger logger = ServiceLocator.getService(EventLogger.class);
			if (logger != null) {
				logger.logError(TAG, "parseParams error, param=" + paramObj.toString());
			}
		}
		return null;
	}

	/**
	 * Builds the result for the handler. ret starts as [HY_FAILED], is replaced only for an
	 * invalid session, and is otherwise overridden when a parsed body replaces resultData. rt is
	 * measured from startTime, while start only times this parsing for the debug log.
	 */
	private MtopResult parseResult(BridgeCallback callback, MtopResponse mtopResponse, String apiName, long startTime) {
		long start = System.currentTimeMillis();
		MtopResult result = new MtopResult(callback);
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(HY_FAILED_RET);
		result.putArrayData("ret", jsonArray);

		// Only onTimeout can pass null here, when no cached response was stored; the result then
		// is ret [HY_FAILED] with code "-1".
		if (mtopResponse == null) {
			result.putStringData("code", "-1");
			result.name = apiName;
			result.rt = System.currentTimeMillis() - startTime;
			TBSdkLog.a(TAG, "parseResult: time out");
		}
		else {
			result.putStringData("code", String.valueOf(mtopResponse.getResponseCode()));
			// An invalid session gives ret [ERR_SID_INVALID], leaves success false and skips the
			// body.
			if (mtopResponse.isSessionInvalid()) {
				JSONArray array = new JSONArray();
				array.put(SID_INVALID_RET);
				result.putArrayData("ret", array);
				result.name = apiName;
				result.rt = System.currentTimeMillis() - startTime;
			} else {
				try {
					// The body must be a JSON object; it replaces resultData, with the response
					// code and transfer statistics added.
					if (mtopResponse.getBytedata() != null) {
						String content = new String(mtopResponse.getBytedata(), "utf-8");
						org.json.JSONObject jsonObject = new org.json.JSONObject(content);
						jsonObject.put("code", String.valueOf(mtopResponse.getResponseCode()));
						org.json.JSONObject stat = new org.json.JSONObject();
						if(mtopResponse.getMtopStat() != null && mtopResponse.getMtopStat().d() != null){
							StatisticData sd = mtopResponse.getMtopStat().d();
							stat.put("oneWayTime", sd.oneWayTime_AEngine);
							stat.put("recDataSize", sd.totalSize);
						} else {
							stat.put("oneWayTime", 0);
							stat.put("recDataSize", 0);
						}
						jsonObject.put("stat", stat);
						result.setResultData(jsonObject);
					}
					// For a failed API, the ret code is stored, and mainHandler uses it as
					// "result".
					if (mtopResponse.isApiSuccess()) {
						result.setSuccess(true);
					} else {
						result.setRetCode(mtopResponse.getRetCode());
					}
				} catch (Exception e) {
					// A body that fails to decode or parse leaves the defaults in place and
					// success false; the failure is only logged.
					if (TBSdkLog.a()) {
						TBSdkLog.d(TAG, "parseResult mtop response parse fail, content: " + mtopResponse.toString());
					}
				}
				if (TBSdkLog.b(TBSdkLog.LogEnable.DebugEnable)) {
					TBSdkLog.a(TAG, "parseResult cost time(ms):" + (System.currentTimeMillis() - start));
				}
				result.name = apiName;
				result.rt = System.currentTimeMillis() - startTime;
			}
		}
		return result;
	}

	/**
	 * Tracks one request: the finished and timedOut flags, checked under the instance lock, keep a
	 * real answer and the timeout from both producing a reply. It holds the business weakly, so
	 * cancelling happens only if the business is still alive.
	 */
	private class RemoteCallbackListener implements IRemoteCacheListener, IRemoteListener {
		private boolean timedOut = false;
		private boolean finished = false;
		private BridgeCallback callback;
		private WeakReference<RemoteBusiness> businessRef;
		private long timeoutMs;
		private String apiName;
		private long startTime;
		private MtopResponse response;

		public RemoteCallbackListener(BridgeCallback callback, RemoteBusiness business, long timeoutMs, String apiName, long startTime) {
			this.callback = callback;
			this.timeoutMs = timeoutMs;
			this.apiName = apiName;
			this.startTime = startTime;
			businessRef = new WeakReference<RemoteBusiness>(business);
		}

		/**
		 * Cancels the request and replies with the response stored by onCached, or with the
		 * null-response result when none was stored.
		 */
		public synchronized void onTimeout() {
			if (!finished) {
				if (TBSdkLog.b(TBSdkLog.LogEnable.DebugEnable)) {
					TBSdkLog.a(TAG, "callback onTimeOut");
				}
				timedOut = true;
				RemoteBusiness business = businessRef.get();
				if (business != null) {
					business.cancelRequest();
				}
				MtopResult errResult = parseResult(callback, response, apiName, startTime);
				postResult(errResult);
			}
		}

		@Override
		public synchronized void onSuccess(int requestType, final MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
			// Null responses and answers that arrive after a timeout are ignored.
			if (mtopResponse == null || timedOut) {
				return;
			}
			if (TBSdkLog.b(TBSdkLog.LogEnable.DebugEnable)) {
				TBSdkLog.a(TAG, "RemoteBusiness callback onSuccess");
			}

			// Set before parsing, so a pending timeout sees it and sends no second reply; parsing
			// then moves to SCHEDULER.
			finished = true;
			SCHEDULER.submit(new Runnable() {
				@Override
				public void run() {
					MtopResult result = parseResult(callback, mtopResponse, apiName, startTime);
					postResult(result);
				}
			});
		}

		@Override
		public synchronized void onError(int requestType, final MtopResponse mtopResponse, Object o) {
			if (mtopResponse == null || timedOut) {
				return;
			}
			if (TBSdkLog.b(TBSdkLog.LogEnable.DebugEnable)) {
				TBSdkLog.a(TAG, "RemoteBusiness callback onError");
			}

			finished = true;
			SCHEDULER.submit(new Runnable() {
				@Override
				public void run() {
					MtopResult result = parseResult(callback, mtopResponse, apiName, startTime);
					postResult(result);
				}
			});
		}

		@Override
		public synchronized void onCached(c cacheEvent, BaseOutDo baseOutDo, Object o) {
			if (TBSdkLog.b(TBSdkLog.LogEnable.DebugEnable)) {
				TBSdkLog.a(TAG, "RemoteBusiness callback onCached");
			}
			// The timeout is started only here, timeoutMs after a cache event, and the cached
			// response is kept as the fallback answer for onTimeout.
			if (cacheEvent != null) {
				response = cacheEvent.a();
				SCHEDULER.schedule(new Runnable() {
					@Override
					public void run() {
						onTimeout();
					}
				}, timeoutMs, TimeUnit.MILLISECONDS);
			}
		}
	}
}
