/*
 * Receives WeChat's callbacks for this app: onCreate and onNewIntent pass the launching intent to
 * the SDK, which calls onReq or onResp. onResp turns a successful share into message 6 and a
 * cancel or denied authorisation into message 5 on WMWebView's handler, then closes the activity;
 * other results send nothing.
 */
package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);        
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);        
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent just delivered to this reused
		// instance.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
        // Type 4 requests are cast to ShowMessageFromWX.Req; every request then shows its text in
        // a long toast.
        case 4: // 微信展示消息请求
            goToShowMsg((ShowMessageFromWX.Req) req);
            break;
        default:
            break;
		}
		Toast.makeText(this, req.toString(), Toast.LENGTH_LONG).show();		
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// The handler is null when no WMWebView is alive, since onDestroy clears it, so the
			// result is dropped.
			if (WMWebView.messageHandler != null) {
				WMWebView.messageHandler.sendEmptyMessage(6);// 微信正常返回
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (WMWebView.messageHandler != null) {
				WMWebView.messageHandler.sendEmptyMessage(5);// 微信错误处理
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (WMWebView.messageHandler != null) {
				WMWebView.messageHandler.sendEmptyMessage(5);// 微信错误处理
			}
			break;
		default:
			break;
		}
		// Closes on every result, including codes the switch ignores.
		finish();
	}

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;        
        // The message's media object must be a WXAppExtendObject or this cast throws.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                
        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
    }  
}
