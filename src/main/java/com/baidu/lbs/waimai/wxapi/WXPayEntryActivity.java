/*
 * Receives WeChat SDK callbacks for payments and forwards pay responses to WxPayManager while a
 * payment is in progress. onCreate builds the IWXAPI and hands it the launching intent,
 * onNewIntent reuses that api for later intents, and the SDK then calls onResp on this object.
 * Unlike the sharing entry, onCreate does not finish; only a pay-type response closes the
 * activity.
 */
package com.baidu.lbs.waimai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.ele.star.waimaihostutils.pay.WxPayManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// When InstantFixClassMap returns a replacement, it takes over the call and the body is
    	// skipped, as in every method here.
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5463, 35433);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35433, new Object[]{this, savedInstanceState});
    	} else {
	        super.onCreate(savedInstanceState);
	        // An app id is given to createWXAPI only during a payment; otherwise it gets null.
	        if(WxPayManager.getInstance().isPaying()) {
	        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	        }  else {
	        	api = WXAPIFactory.createWXAPI(this, null);
	        }
	        api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5463, 35434);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35434, new Object[]{this, intent});
    	} else {
	        super.onNewIntent(intent);
	        setIntent(intent);
	        api.handleIntent(intent, this);
       }
    }

    @Override
    public void onReq(BaseReq req) {
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5463, 35435);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35435, new Object[]{this, req});
    	}
    }

    @Override
    public void onResp(BaseResp resp) {
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5463, 35436);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35436, new Object[]{this, resp});
    	} else {
	        // Responses of other types are ignored and leave the activity open. A pay response
	        // always finishes it, but WxPayManager hears of it only while a payment is in
	        // progress.
	        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
	            if(WxPayManager.getInstance().isPaying()) {
	            	WxPayManager.getInstance().onResp(resp);
	            }
	            finish();
	        }
       }
    }
}
