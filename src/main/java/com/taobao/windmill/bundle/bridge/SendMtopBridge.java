/*
 * Bridges a JS mtop request to one of two senders. If the callback's licenseEnable flag is set or
 * the user is logged in, the options go as a JSON string to WopcMtopRequest along with the
 * callback params. Otherwise they go as a JSONObject to a V2 WMLMtopRequest.
 */
package com.taobao.windmill.bundle.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.api.basic.sendmtop.WMLMtopRequest;
import com.taobao.windmill.bundle.wopc.WopcMtopRequest;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.service.MtopService2;

import java.util.Map;

/**
 * SendMtopBridge
 */
public class SendMtopBridge  extends JSBridge {
	@JSBridgeMethod(isSync = true)
	public void request(Map<String,Object> options,final BridgeCallback callback){
		// The callback params must hold licenseEnable as a Boolean, because the cast and the
		// unboxing require it.
		boolean licenseEnable = (Boolean) callback.params.get("licenseEnable");

		// method is copied into type only when type is absent, so a type the caller set explicitly
		// is kept.
		if (options.get("method") != null && options.get("type") == null){
			options.put("type",options.get("method"));
		}

		if(licenseEnable || ServiceLocator.getService(MtopService2.class).isLoggedIn()) {
			WopcMtopRequest.sendRequest(JSON.toJSONString(options) ,callback.params,callback);
		} else {
			JSONObject jsonObject = new JSONObject(options);
			WMLMtopRequest mtopRequest = new WMLMtopRequest(WMLMtopRequest.MTOP_VERSION.V2);
			mtopRequest.sendRequest(jsonObject, callback);
		}
	}


}
