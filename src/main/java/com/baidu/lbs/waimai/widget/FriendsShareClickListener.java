/*
 * Handles the friends button of the WeChat share dialog. It notifies the callback through
 * onTimelineShare, then shares friendsData with scene 0. A ShareImageData goes to shareImage,
 * while a WebpageShareInfo is stored as shareInfo and sent by a WebpageShareTask after checks. Any
 * exception is printed, and the dialog is dismissed in every case.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.wxapi.ShareImageData;
import com.baidu.lbs.waimai.wxapi.WebpageShareInfo;

final class FriendsShareClickListener implements View.OnClickListener {
    private WXShareDialog shareDialog;
    
    FriendsShareClickListener(WXShareDialog dialog) {
        shareDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (shareDialog.callback != null) {
            shareDialog.callback.onTimelineShare();
        }
        try {
            // Null friendsData, or data of any other type, shares nothing, but the dialog still
            // closes below.
            if (!shareDialog.wxApi.isWXAppInstalled()) {
                Toast.makeText(shareDialog.context, "未安装微信", Toast.LENGTH_SHORT).show();
            } else if (shareDialog.friendsData != null) {
                if (shareDialog.friendsData instanceof ShareImageData) {
                    shareDialog.shareImage(0, (ShareImageData) shareDialog.friendsData);
                } else if (shareDialog.friendsData instanceof WebpageShareInfo) {
                    shareDialog.shareInfo = (WebpageShareInfo) shareDialog.friendsData;
                    if (shareDialog.wxApi == null || shareDialog.shareInfo == null) {
                        Toast.makeText(shareDialog.context, "分享信息错误", Toast.LENGTH_SHORT).show();
                    } else if (!shareDialog.wxApi.isWXAppInstalled()) {
                        Toast.makeText(shareDialog.context, "未安装微信", Toast.LENGTH_SHORT).show();
                    } else {
                        // The task downloads the thumbnail off the main thread and sends the
                        // webpage message when it finishes, reading shareDialog.shareInfo as
                        // stored just above.
                        new WebpageShareTask(shareDialog, 0).execute(new Void[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareDialog.dialog.dismiss();
    }

}
