/*
 * Implements ThirdPartyAuth by starting a share through the router and reporting the outcome to an
 * AuthCallback. Both authorize and share funnel into doShare, which wraps the callback in a
 * ShareResponseSubscriber, builds a UniversalShareBean, and hands both to the "share" route under
 * the action "share_by_h5". No state is kept between calls: each call creates its own subscriber
 * and bean, so concurrent shares do not interfere.
 */
package app.network;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.waimaihostutils.common.logging.Log;
import me.ele.star.waimaihostutils.model.ShareResponseSubscriber;
import me.ele.star.waimaihostutils.model.UniversalShareBean;

public class MiniShareService implements ThirdPartyAuth {
    public static final String TAG = "MiniShareService";

    @Override
    public void authorize(Context context, String url, AuthCallback callback) {
        Log.d(TAG, "MiniShareService share1");
        // authorize passes only the url and empty strings for title, content and image path, so it
        // triggers the same share flow with no descriptive content.
        doShare(context, url, "", "", "", callback);
    }

    @Override
    public void share(Context context
        , String content, String title, String url, @Nullable String imagePath
        , AuthCallback callback) {
        Log.d(TAG, "MiniShareService share2");
        doShare(context, url, title, content, imagePath, callback);
    }

    private void doShare(Context context, String url, String title,
                         String content, String imagePath,
                         final AuthCallback callback) {
        // With a null context the method returns before any subscriber exists, so the callback is
        // never invoked in this case.
        if (context == null) {
            Log.d(TAG, "[doShare] failed context null");
            return;
        }

        // Maps the share result onto AuthCallback. Success calls onSuccess, while cancel, denied
        // authorization and exception call onFailure with codes 0, 1 and 2 respectively and an
        // empty message. A null callback is tolerated in every branch, and the channelId is only
        // logged.
        ShareResponseSubscriber responseSubscriber = new ShareResponseSubscriber() {
            @Override
            public void onSuccess(int channelId) {
                Log.d(TAG, "[doShare] onSuccess channelId = " + channelId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onCancel(int channelId) {
                Log.d(TAG, "[doShare] onCancel channelId = " + channelId);
                if (callback != null) {
                    callback.onFailure(0, "");
                }
            }

            @Override
            public void onAuthDenied(int channelId) {
                Log.d(TAG, "[doShare] onAuthDenied channelId = " + channelId);
                if (callback != null) {
                    callback.onFailure(1, "");
                }
            }

            @Override
            public void onException(int channelId) {
                Log.d(TAG, "[doShare] onException channelId = " + channelId);
                if (callback != null) {
                    callback.onFailure(2, "");
                }
            }
        };

        UniversalShareBean shareBean = buildShareBean(url, title, content, imagePath);
        // The bean and subscriber are passed as route parameters under fixed keys, so the handler
        // of "share_by_h5" must read exactly these names.
        RouteBuilder.create("share")
            .setContext(context)
            .setActionName("share_by_h5")
            .addParam("param_share_bean", shareBean)
            .addParam("param_share_response_subscriber", responseSubscriber)
            .build()
            .call();
    }

    /**
     * Builds six items that carry identical arguments and registers them under six channel keys,
     * so every listed channel shares the same url, title, content and image. Adding a channel
     * means creating one more item and one more addShareItem call with its key.
     */
    private UniversalShareBean buildShareBean(String url, String title, String content, String imagePath) {
        UniversalShareBean shareBean = new UniversalShareBean();
        UniversalShareBean.UniversalShareItem weChatTimeLine = new UniversalShareBean.UniversalShareItem(
                0,
                imagePath,
                content,
                title,
                url,
                null,
                null);
        UniversalShareBean.UniversalShareItem weChatFriend = new UniversalShareBean.UniversalShareItem(
                0,
                imagePath,
                content,
                title,
                url,
                null,
                null);
        UniversalShareBean.UniversalShareItem qqZone = new UniversalShareBean.UniversalShareItem(
                0,
                imagePath,
                content,
                title,
                url,
                null,
                null);
        UniversalShareBean.UniversalShareItem qqFriend = new UniversalShareBean.UniversalShareItem(
                0,
                imagePath,
                content,
                title,
                url,
                null,
                null);
        UniversalShareBean.UniversalShareItem weibo = new UniversalShareBean.UniversalShareItem(
                0,
                imagePath,
                content,
                title,
                url,
                null,
                null);
        UniversalShareBean.UniversalShareItem ding = new UniversalShareBean.UniversalShareItem(
                0,
                imagePath,
                content,
                title,
                url,
                null,
                null);
        shareBean.addShareItem("WXTimelineShare", weChatTimeLine);
        shareBean.addShareItem("WXSessionShare", weChatFriend);
        shareBean.addShareItem("QQZoneShare", qqZone);
        shareBean.addShareItem("QQSessionShare", qqFriend);
        shareBean.addShareItem("WeiboShare", weibo);
        shareBean.addShareItem("DingTalkShare", ding);
        return shareBean;
    }
}
