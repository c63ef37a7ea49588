package me.ele.android.windrunner.apiimpl;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.windmill.service.ShareService;

import app.network.ThirdPartyAuth;

import me.ele.android.windrunner.ServiceRegistry;

/**
 * description: 分享处理器
 */
public class ShareHandler implements ShareService {

    private ThirdPartyAuth shareService;

    public ShareHandler() {
        this.shareService = ServiceRegistry.get(ThirdPartyAuth.class);
    }

    @Override
    public void share(Context context, ShareParams shareInfo, final ShareCallback callback) {
        // Returns after passing -1000 and a message to callback, without sharing.
        if (shareService == null) {
            callback.onFailure(-1000, "no share service");
            return;
        }

        // A non-empty eleme_miniapp_share_url in shareInfo.params goes to authorize instead of share,
        // and the method returns. None of the fields read below are used in that case.
        if (shareInfo.params != null) {
            String shareUrl = shareInfo.params.getString("eleme_miniapp_share_url");
            if (!TextUtils.isEmpty(shareUrl)) {
                shareService.authorize(context, shareUrl, new ThirdPartyAuth.AuthCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure, callback gets the code and message first, then false. Keep
                        // this order.
                        callback.onFailure(i, s);
                        callback.onSuccess(false);
                    }
                });
                return;
            }
        }

        String shareUrl = shareInfo.url;
        String description = shareInfo.appName;
        // An empty description becomes a fixed default text. An empty title falls back to
        // shareInfo.appDesc. The URL and cover are passed on as they are, even when empty.
        if (TextUtils.isEmpty(description)) {
            description = "我在示例应用上发现的内容，赶快查看吧！";
        }
        String title = shareInfo.text;
        String shareCover = shareInfo.appLogo;
        if (TextUtils.isEmpty(title)) {
            title = shareInfo.appDesc;
        }

        shareService.share(context, description, title, shareUrl, shareCover, new ThirdPartyAuth.AuthCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(int i, String s) {
                callback.onFailure(i, s);
                callback.onSuccess(false);
            }
        });
    }
}
