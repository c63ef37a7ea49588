/*
 * A popup activity that reads share data staged in ShareStore, shows a SharePanel with it, and
 * reports the share outcome back through the staged subscriber. onCreate must read the store
 * before building the panel, because the panel is built from those fields. Results arrive as
 * MessageEvents over EventBus: each of the five handled types dismisses the panel, finishes the
 * activity and calls the subscriber with the channel index read from the store at that moment.
 * Weibo SDK intents are forwarded to the panel both at creation and through onNewIntent.
 */
package me.ele.star.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.ShareResponseSubscriber;
import me.ele.star.waimaihostutils.model.UniversalShareBean;
import me.ele.star.waimaihostutils.stat.StatTracker;
import me.ele.star.waimaihostutils.utils.TopActivityUtils;

public class AllStarSharePopupActivity extends BaseFragmentActivity {

    public UniversalShareBean shareBean;
    public ShareLayoutBtnCallback layoutCallback;
    public ShareResponseSubscriber responseSubscriber;
    public SharePanel shareHandler;
    public String shareTitle;
    /**
     * Stays -1 until the first share event triggers loadChannelId.
     */
    public int channelId = -1;

    public static final String WEIBO_REQ_ACTION = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    public static final String WX_TIMELINE_SESSION = "wx_timeline_session";

    /**
     * Set in onCreate and cleared in onDestroy; trackShareExposure uses it as the context for the
     * top-activity lookup.
     */
    public static Context instance;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initShareData();
        setupShareHelper();
        Intent intent = getIntent();
        // Weibo SDK request: hand the intent over and close right away
        if (intent != null && WEIBO_REQ_ACTION.equals(intent.getAction())) {
            // On this path the activity finishes at once, yet EventBus registration below still
            // runs; onDestroy unregisters it.
            shareHandler.handleWeiboIntent(intent);
            shareHandler.dismiss();
            finish();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero resources turn off the transition animation whenever the popup leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.handleWeiboIntent(intent);
    }

    /**
     * Called by EventBus for posted MessageEvents. The index is re-read from the store on every
     * event, so it reflects the channel stored last. A null event or a type not listed leaves the
     * activity open and calls nothing.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            loadChannelId();
            switch (event.getType()) {
                case SHARE_RESP_OK:
                    finishWithLog("ok in sharePopUp Activity, channel id = " + channelId);
                    trackShareExposure(event.key);
                    if (responseSubscriber != null) {
                        responseSubscriber.onSuccess(channelId);
                    }
                    break;
                case SHARE_RESP_CANCEL:
                    finishWithLog("cancel in sharePopUp Activity, channel id = " + channelId);
                    if (responseSubscriber != null) {
                        responseSubscriber.onCancel(channelId);
                    }
                    break;
                // Both this case and SHARE_RESP_OTHERS report through onException, so the
                // subscriber cannot tell them apart.
                case SHARE_RESP_UNSUPPORT:
                    finishWithLog("unsupport in sharePopUp Activity, channel id = " + channelId);
                    if (responseSubscriber != null) {
                        responseSubscriber.onException(channelId);
                    }
                    break;
                case SHARE_RESP_AUTH_DENIED:
                    finishWithLog("auth denied in sharePopUp Activity, channel id = " + channelId);
                    if (responseSubscriber != null) {
                        responseSubscriber.onAuthDenied(channelId);
                    }
                    break;
                case SHARE_RESP_OTHERS:
                    finishWithLog("others in sharePopUp Activity, channel id = " + channelId);
                    if (responseSubscriber != null) {
                        responseSubscriber.onException(channelId);
                    }
                    break;
            }
        }
    }

    /**
     * Dismisses the panel only if one was built, then finishes. The message is only a label for
     * the outcome.
     */
    private void finishWithLog(String log) {
        if (shareHandler != null) {
            shareHandler.dismiss();
        }
        finish();
    }


    private void initShareData() {
        shareTitle = ShareStore.getInstance().getTip();
        shareBean = ShareStore.getInstance().getBean();
        layoutCallback = ShareStore.getInstance().getBtnCallback();
        responseSubscriber = ShareStore.getInstance().getResponseSubscriber();
    }

    private void loadChannelId() {
        channelId = ShareStore.getInstance().getIndex();
    }

    private void setupShareHelper() {
        shareHandler = SharePanel.create(this);
        // A null or empty tip falls back to the plain panel without text.
        if (!TextUtils.isEmpty(shareTitle)) {
            shareHandler.showText(shareTitle, shareBean, layoutCallback);
        } else {
            shareHandler.show(shareBean, layoutCallback);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AllStarSharePopupActivity.class);
        // Starting an activity from a non-Activity context needs NEW_TASK, because such a context
        // has no task of its own.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * The argument is the event key, not the numeric field of the same name, and a null key throws
     * NullPointerException in the String switch. For example, key "wx_timeline_session" with a top
     * activity name containing "OrderActivity" sends the order-detail statistic. A name containing
     * "OrderSuccessActivity" sends the recommend-page one. Any other key or top activity sends
     * nothing.
     */
    public void trackShareExposure(String channelId) {
        switch (channelId) {
            case WX_TIMELINE_SESSION:
                if (instance != null) {
                    String topActivityName = TopActivityUtils.getTopActivityClassName(instance);
                    if (!TextUtils.isEmpty(topActivityName) && topActivityName.contains("OrderActivity")) {
                        StatTracker.sendStatistic("orderdetailpg.smallhongbaobtn.share.weixin", "show");
                    } else if (!TextUtils.isEmpty(topActivityName) && topActivityName.contains("OrderSuccessActivity")) {
                        StatTracker.sendStatistic("recommandpg.bighongbaobtn.share.weixin", "show");
                    }
                }
                break;
        }
    }

}
