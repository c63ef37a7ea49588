/*
 * Builds an IDDShareApi whose support checks and sends all depend only on whether the DING_PACKAGE
 * package can be found; appId and checkSignature are ignored here.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Stand-in for the DingTalk share SDK: it finds the DingTalk app by its package and hands a
 * request to it as an ordinary send intent; without the app a request is refused.
 */
public class DDShareApiFactory {

    private static final String DING_PACKAGE = "com.alibaba.android.rimet";

    public static IDDShareApi createDDShareApi(final Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DING_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean isDDSupportDingAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                if (!isDDAppInstalled() || req == null || req.mMediaMessage == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(DING_PACKAGE).setType("text/plain");
                Object media = req.mMediaMessage.mMediaObject;
                if (media instanceof DDWebpageMessage) {
                    // A web page share becomes one plain text line, the content, a space and the
                    // URL; the title and thumb are not sent.
                    intent.putExtra(Intent.EXTRA_TEXT, req.mMediaMessage.mContent + " " + ((DDWebpageMessage) media).mUrl);
                } else if (media instanceof DDImageMessage) {
                    intent.putExtra(Intent.EXTRA_TEXT, ((DDImageMessage) media).mImagePath);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean sendReqToDing(SendMessageToDD.Req req) {
                return sendReq(req);
            }
        };
    }
}
