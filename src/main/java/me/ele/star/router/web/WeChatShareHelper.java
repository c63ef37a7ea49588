/*
 * A single shared instance shares plain text to WeChat, either to a chat or to the timeline. Each
 * share call overwrites the shared context and text fields, then creates and registers a fresh
 * IWXAPI. It checks that WeChat is installed and supports the timeline, and then shows a
 * two-button CommonDialog. Each button builds a text request that differs only in its scene, and
 * the listeners read shareText and api at click time.
 */
package me.ele.star.router.web;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;

public class WeChatShareHelper {

    public Context context;

    public IWXAPI api;

    public String shareText;

    /**
     * Created lazily in getInstance. The synchronized method means concurrent first calls get one
     * instance.
     */
    public static WeChatShareHelper sInstance;

    private WeChatShareHelper() {}

    public static synchronized WeChatShareHelper getInstance() {

        if (sInstance == null) {
            sInstance = new WeChatShareHelper();
        }

        return sInstance;
    }

    public void share(Context context, String shareText) {
        // Only the application context is kept in the field. The caller's context is still used
        // for the toasts and the dialog.
        this.context = context.getApplicationContext();
        this.shareText = shareText;
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "WECHAT_APP_ID");
        api.registerApp("WECHAT_APP_ID");
        // If WeChat is missing, a toast asks the user to install it. If the supported API level is
        // below TIMELINE_SUPPORTED_SDK_INT, a toast asks for an upgrade. In both cases no dialog
        // is shown.
        if (!api.isWXAppInstalled()) {
            new CustomToast(context, "请安装微信").show();
        } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
            new CustomToast(context, "您的微信版本过低,请升级").show();
        } else {
            // The button labels are passed through the leftText and rightText argument keys of
            // CommonDialog.
            Bundle dialogArguments = CommonDialog.createArguments();
            dialogArguments.putString("leftText", "分享到会话");
            dialogArguments.putString("rightText", "分享到朋友圈");
            CommonDialog dialog = new CommonDialog(context, dialogArguments);
            dialog.setButtonClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // A null or empty shareText sends nothing.
                                                   if (shareText != null && shareText.length() != 0) {
                                                       WXTextObject textObj = new WXTextObject();
                                                       textObj.text = shareText;
                                                       WXMediaMessage msg = new WXMediaMessage();
                                                       msg.mediaObject = textObj;
                                                       msg.description = shareText;
                                                       SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                       // The current time in milliseconds, as a string,
                                                       // tags the request. Two clicks in the same
                                                       // millisecond get the same value.
                                                       req.transaction = String.valueOf(System.currentTimeMillis());
                                                       req.message = msg;
                                                       req.scene = SendMessageToWX.Req.WXSceneSession;
                                                       api.sendReq(req);
                                                   }
                                               }
                                           },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareText != null && shareText.length() != 0) {
                            WXTextObject textObj = new WXTextObject();
                            textObj.text = shareText;
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = textObj;
                            msg.description = shareText;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // WXSceneTimeline is the only difference from the other listener,
                            // which uses WXSceneSession.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }
                    }
                });
            dialog.show();
        }
    }
}
