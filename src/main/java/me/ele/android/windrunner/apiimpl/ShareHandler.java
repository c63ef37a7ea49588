package me.ele.android.windrunner.apiimpl;

import android.content.Context;
import android.text.TextUtils;

import app.network.ThirdPartyAuth;

import me.ele.android.windrunner.ServiceRegistry;

/**
 * description: 分享处理器
 */
public class ShareHandler implements com.taobao.windmill.service.u {

    private ThirdPartyAuth shareService;

    public ShareHandler() {
        this.shareService = ServiceRegistry.get(ThirdPartyAuth.class);
    }

    @Override
    public void a(Context context, com.taobao.windmill.service.u.b shareInfo, final com.taobao.windmill.service.u.a callback) {
        // Returns after passing -1000 and a message to callback, without sharing.
        if (shareService == null) {
            callback.a(-1000, "no share service");
            return;
        }

        // A non-empty eleme_miniapp_share_url in shareInfo.o goes to authorize instead of share,
        // and the method returns. None of the fields read below are used in that case.
        if (shareInfo.o != null) {
            String shareUrl = shareInfo.o.getString("eleme_miniapp_share_url");
            if (!TextUtils.isEmpty(shareUrl)) {
                shareService.authorize(context, shareUrl, new ThirdPartyAuth.AuthCallback() {
                    @Override
                    public void onSuccess() {
                        callback.a(true);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure, callback gets the code and message first, then false. Keep
                        // this order.
                        callback.a(i, s);
                        callback.a(false);
                    }
                });
                return;
            }
        }

        String shareUrl = shareInfo.k;
        String description = shareInfo.e;
        // An empty description becomes a fixed default text. An empty title falls back to
        // shareInfo.c. The URL and cover are passed on as they are, even when empty.
        if (TextUtils.isEmpty(description)) {
            description = "我在示例应用上发现的内容，赶快查看吧！";
        }
        String title = shareInfo.i;
        String shareCover = shareInfo.g;
        if (TextUtils.isEmpty(title)) {
            title = shareInfo.c;
        }

        shareService.share(context, description, title, shareUrl, shareCover, new ThirdPartyAuth.AuthCallback() {
            @Override
            public void onSuccess() {
                callback.a(true);
            }

            @Override
            public void onFailure(int i, String s) {
                callback.a(i, s);
                callback.a(false);
            }
        });
    }
}
