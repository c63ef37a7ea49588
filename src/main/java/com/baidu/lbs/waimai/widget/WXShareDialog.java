/*
 * Builds a full-width bottom dialog with WeChat timeline and friends buttons, and sends the chosen
 * content to WeChat through the SDK. create builds the dialog and registers the API. showShare or
 * showShareInfo stores what each button shares and shows the dialog. The click listeners read
 * those package-private fields and call shareImage or start a WebpageShareTask. Dismissing clears
 * context, so later show calls return without showing and a new instance is needed.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.wxapi.ShareImageData;
import com.baidu.lbs.waimai.wxapi.WebpageShareInfo;
import com.baidu.lbs.waimai.waimaihostutils.BitmapUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WXShareDialog {
    IWXAPI wxApi;
    /**
     * Each button's content is either a ShareImageData or a WebpageShareInfo; the listeners ignore
     * other types.
     */
    Object friendsData;
    Object timelineData;
    /**
     * The click listeners set this just before a WebpageShareTask reads it.
     */
    WebpageShareInfo shareInfo;
    Dialog dialog;
    /**
     * Set to null on dismiss; the show methods check it before showing.
     */
    Context context;
    /**
     * May be null, in which case the listeners skip the notification.
     */
    WXShareLayout.ShareListener callback;
    private TextView timelineButton;
    private TextView friendsButton;

    private WXShareDialog(){}

    private WXShareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.FullScreenDialog);
        //把dialog宽度设为全屏
        dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        dialog.setContentView(R.layout.weixin_share);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = Utils.getScreenWidth(this.context);
        dialog.getWindow().setAttributes(params);
        Window dialogWindow = dialog.getWindow();
        // Gravity BOTTOM anchors the dialog to the bottom edge, and the transparent background
        // leaves only the layout's own drawing visible.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOnDismissListener(new ShareDialogDismissListener(this));
        // Registered before the button listeners are attached, since they call wxApi.
        registerWxApi(context);
        dialog.findViewById(R.id.wx_share).setOnTouchListener(new ShareDialogTouchListener(this));
        timelineButton = (TextView) dialog.findViewById(R.id.wx_share_timeline_btn);
        friendsButton = (TextView) dialog.findViewById(R.id.wx_share_friends_btn);
        timelineButton
                .setOnClickListener(new TimelineShareClickListener(this));
        friendsButton
                .setOnClickListener(new FriendsShareClickListener(this));
    }

    public static synchronized WXShareDialog create(Context context) {
        return new WXShareDialog(context);
    }

    /**
     * Appends the current time in milliseconds so each transaction id differs. For example,
     * "webpage" at 12345 ms gives "webpage12345", and null gives just "12345".
     */
    static String appendTimestamp(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();
    }

    final void shareImage(int scene, ShareImageData pic) {
        // A ready bitmap is sent at once. Otherwise a non-empty imageUrl is loaded first, and
        // ShareImageLoadingListener calls back here with the bitmap set. With neither, nothing is
        // sent.
        if (pic.bitmap != null) {
            WXImageObject imageObj = new WXImageObject(pic.bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            // WeChat receives both the full image and a 100×100 thumbnail as bytes.
            Bitmap thumb = Bitmap.createScaledBitmap(pic.bitmap, 100, 100, true);
            msg.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = scene;
            // Registers again if wxApi is null, so sendReq always has an API object.
            if (wxApi == null) {
                registerWxApi(context);
            }
            wxApi.sendReq(req);
        } else if (!TextUtils.isEmpty(pic.imageUrl)) {
            ImageLoader.getInstance().loadImage(pic.imageUrl, new ShareImageLoadingListener(this, pic, scene));
        }
    }

    private void registerWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Uses the same webpage for both buttons and leaves any earlier callback in place.
     */
    public final void showShareInfo(WebpageShareInfo info) {
        if (context != null && dialog != null) {
            this.friendsData = info;
            this.timelineData = info;
            dialog.show();
        }
    }

    public final void showShare(Object friendsData, Object timelineData, WXShareLayout.ShareListener callback) {
        if (context != null && dialog != null) {
            this.friendsData = friendsData;
            this.timelineData = timelineData;
            this.callback = callback;
            dialog.show();
        }
    }
}
