/*
 * Handles the timeline button of the share dialog, mirroring the friends button. It calls the
 * callback's onFriendsShare, then shares timelineData with scene 1. A ShareImageData goes to
 * shareImage, while a WebpageShareInfo is stored as shareInfo and sent through a WebpageShareTask
 * after checks. Exceptions are printed and the dialog is always dismissed.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.wxapi.ShareImageData;
import com.baidu.lbs.waimai.wxapi.WebpageShareInfo;

final class TimelineShareClickListener implements View.OnClickListener {
    private WXShareDialog shareDialog;
    
    TimelineShareClickListener(WXShareDialog dialog) {
        shareDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (shareDialog.callback != null) {
            shareDialog.callback.onFriendsShare();
        }
        try {
            // Null timelineData, or data of another type, shares nothing, but the dialog still
            // closes below.
            if (!shareDialog.wxApi.isWXAppInstalled()) {
                Toast.makeText(shareDialog.context, "未安装微信", Toast.LENGTH_SHORT).show();
            } else if (shareDialog.timelineData != null) {
                if (shareDialog.timelineData instanceof ShareImageData) {
                    shareDialog.shareImage(1, (ShareImageData) shareDialog.timelineData);
                } else if (shareDialog.timelineData instanceof WebpageShareInfo) {
                    shareDialog.shareInfo = (WebpageShareInfo) shareDialog.timelineData;
                    if (shareDialog.wxApi == null || shareDialog.shareInfo == null) {
                        Toast.makeText(shareDialog.context, "分享信息错误", Toast.LENGTH_SHORT).show();
                    } else if (!shareDialog.wxApi.isWXAppInstalled()) {
                        Toast.makeText(shareDialog.context, "未安装微信", Toast.LENGTH_SHORT).show();
                    } else {
                        // The task reads shareDialog.shareInfo when it runs, so the value stored
                        // above is what gets sent unless it is replaced before the task finishes.
                        new WebpageShareTask(shareDialog, 1).execute(new Void[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareDialog.dialog.dismiss();
    }

}
