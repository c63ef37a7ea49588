/*
 * Shows the share panel as its own activity, taking the text, bean, channel filter and result
 * listener from the ShareManager singleton when it is created. It subscribes to EventBus for share
 * responses. Each response closes the panel and tells the result listener, using the channel ID
 * read from ShareManager at that moment. The static sharingActivity records which screen opened
 * the panel, so that a WeChat success can be counted per screen; it is cleared on destroy.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.UniversalShareBean;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.share.AllStarSharePopupWindow;
import com.baidu.lbs.waimai.widget.share.SharePopupHelper;
import com.baidu.lbs.waimai.widget.share.ShareManager;

import de.greenrobot.event.EventBus;
import gpt.ExceptionLogger;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.activity.OrderSuccessActivity;

/**
 * 分享popup的Activity
 */
public class AllStarSharePopupActivity extends BaseFragmentActivity {

    public static final String EVENT_MSG_WX_API = "wx_timeline_session";
    /**
     * This is static, so it is shared by every instance. It is set by showSharePanel(Context) and
     * cleared in onDestroy.
     */
    private static Activity sharingActivity;
    private String shareText;
    private UniversalShareBean shareBean;
    private AllStarSharePopupWindow.ChannelFilter channelListener;
    private AllStarSharePopupWindow.ActionListener resultListener;

    private SharePopupHelper sharePopupHelper;
    /**
     * The value is -1 until the first share event calls loadChannelId.
     */
    private int channelId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadShareData();
        setupSharePopup();
        // EventBus of this package finds the public onEvent method by name. Registration pairs
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops the finished panel from keeping the launching
        // activity reachable.
        sharingActivity = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //退出activity时关闭动画效果
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        // The channel ID is read when a response arrives, not when the panel is created, so it
        // reflects ShareManager's value at that moment.
        loadChannelId();
        switch (event.getType()) {
            case SHARE_RESP_OK:
                closeSharePopup("ok in sharePopUp Activity, channel id = " + channelId);
                // The statistics are sent before the listener is told of the success.
                shareSuccessStatistics(event.message);
                if (resultListener != null) {
                    resultListener.onShareSuccess(channelId);
                }
                break;
            case SHARE_RESP_CANCEL:
                closeSharePopup("cancel in sharePopUp Activity, channel id = " + channelId);
                if (resultListener != null) {
                    resultListener.onShareCancel(channelId);
                }
                break;
            // Unsupported, auth-denied and other responses all map to onShareFailed. Only success
            // and cancel have callbacks of their own.
            case SHARE_RESP_UNSUPPORT:
                closeSharePopup("unsupport in sharePopUp Activity, channel id = " + channelId);
                if (resultListener != null) {
                    resultListener.onShareFailed(channelId);
                }
                break;
            case SHARE_RESP_AUTH_DENIED:
                closeSharePopup("auth denied in sharePopUp Activity, channel id = " + channelId);
                if (resultListener != null) {
                    resultListener.onShareFailed(channelId);
                }
                break;
            case SHARE_RESP_OTHERS:
                closeSharePopup("others in sharePopUp Activity, channel id = " + channelId);
                if (resultListener != null) {
                    resultListener.onShareFailed(channelId);
                }
                break;
            default:
                break;
        }
    }

    private void closeSharePopup(String message) {
        if (sharePopupHelper != null) {
            // The popup helper is released before the activity finishes.
            sharePopupHelper.release();
        }
        finish();
    }

    private void loadShareData() {
        shareText = ShareManager.getInstance().getShareText();
        shareBean = ShareManager.getInstance().getShareBean();
        channelListener = ShareManager.getInstance().getChannelListener();
        resultListener = ShareManager.getInstance().getResultListener();
    }

    private void loadChannelId() {
        channelId = ShareManager.getInstance().getChannelId();
    }

    private void setupSharePopup() {
        sharePopupHelper = SharePopupHelper.create(this);
        // Non-empty text picks the text variant. Null or empty text falls back to showing the bean
        // alone.
        if (!TextUtils.isEmpty(shareText)) {
            sharePopupHelper.showWithText(shareText, shareBean, channelListener);
        } else {
            sharePopupHelper.show(shareBean, channelListener);
        }
    }

    public static void showSharePanel(Activity activity) {
        activity.startActivity(new Intent(activity, AllStarSharePopupActivity.class));
    }

    /**
     * 记录发起分享的Activity并显示分享面板
     */
    public static void showSharePanel(Context context) {
        try {
            // A context that is not an Activity, such as the application context, fails the cast
            // before the assignment. The exception is logged, sharingActivity keeps its old value,
            // and no panel opens.
            sharingActivity = (Activity) context;
            showSharePanel(sharingActivity);
        } catch (Exception exception) {
            ExceptionLogger.log(exception);
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public void shareSuccessStatistics(String message) {
        // A switch on a String throws a NullPointerException when the message is null. Only the
        // WeChat message is counted, and only when the panel was opened from an order detail or
        // order success screen.
        switch (message) {
            case EVENT_MSG_WX_API:
                if (sharingActivity != null && sharingActivity instanceof OrderDetailActivity) {
                    // 订单详情页小红包按钮分享到微信事件
                    StatUtils.sendStatistic("orderdetailpg.smallhongbaobtn.share.weixin", "show");

                } else if (sharingActivity != null && sharingActivity instanceof OrderSuccessActivity) {
                    // 推荐页大红包按钮分享到微信事件
                    StatUtils.sendStatistic("recommandpg.bighongbaobtn.share.weixin", "show");
                }
                break;
            default:
                break;
        }
    }
}
