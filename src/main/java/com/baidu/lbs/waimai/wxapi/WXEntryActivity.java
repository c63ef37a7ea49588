/*
 * Receives callbacks that the WeChat SDK delivers to this activity and posts each response as a
 * MessageEvent on the default EventBus. Each intent, whether at creation or through onNewIntent,
 * goes to the IWXAPI built in onCreate, which calls onReq or onResp on this same object. The
 * activity then finishes at once, and onNewIntent relies on onCreate having set api.
 */
package com.baidu.lbs.waimai.wxapi;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.pay.WxPayManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// When InstantFixClassMap returns a replacement for this method, the call is forwarded to
    	// it with this and the arguments, and the body below is skipped; every method here opens
    	// with the same guard.
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5462, 35428);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35428, new Object[]{this, savedInstanceState});
    	} else {
	    	super.onCreate(savedInstanceState);
            // An app id is passed to createWXAPI only while WxPayManager reports a payment in
            // progress; otherwise null is passed.
            if (WxPayManager.getInstance().isPaying()) {
                api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            } else {
                api = WXAPIFactory.createWXAPI(this, null);
            }
            api.handleIntent(getIntent(), this);
            // The activity closes as soon as the intent has been handed over, so it never stays
            // open as a screen.
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5462, 35429);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35429, new Object[]{this, intent});
    	} else {
	        super.onNewIntent(intent);
	        // setIntent keeps getIntent in step with the newest intent before it is handled.
	        setIntent(intent);
	        api.handleIntent(intent, this);
	        finish();
       }
    }

    @Override
    public void onReq(BaseReq req) {
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5462, 35430);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35430, new Object[]{this, req});
    	}
    }

    @Override
    public void onResp(BaseResp resp) {
    	IncrementalChange incrementalChange = InstantFixClassMap.get(5462, 35431);
    	if (incrementalChange != null) {
    		incrementalChange._access$dispatch(35431, new Object[]{this, resp});
    	} else {
	        MessageEvent.Type type;
	        // Each listed error code maps to one event type; any code not listed falls to
	        // SHARE_RESP_OTHERS.
	        switch(resp.errCode) {
		        case BaseResp.ErrCode.ERR_AUTH_DENIED:
		        	type = MessageEvent.Type.SHARE_RESP_AUTH_DENIED;
		        	break;
		        case BaseResp.ErrCode.ERR_UNSUPPORT:
		        	type = MessageEvent.Type.SHARE_RESP_UNSUPPORT;
		        	break;
		        case BaseResp.ErrCode.ERR_USER_CANCEL:
		        	type = MessageEvent.Type.SHARE_RESP_CANCEL;
		        	break;
		        case BaseResp.ErrCode.ERR_OK:
		        	type = MessageEvent.Type.SHARE_RESP_OK;
		        	break;
		        default:
		        	type = MessageEvent.Type.SHARE_RESP_OTHERS;
		        	break;
	    	}
	        // 通过微信分享到朋友圈或微信好友
	    	MessageEvent event = new MessageEvent("wx_timeline_session", type);
	    	// resp.getType is not checked, so every response posts exactly one event with this tag
	    	// to the default EventBus subscribers.
	    	EventBus.getDefault().post(event);
    	}
    }
}
