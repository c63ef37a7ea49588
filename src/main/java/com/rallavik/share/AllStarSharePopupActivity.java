/*
 * Runs one share request that was staged in the ShareSession singleton and reports how it ends.
 * onCreate copies the pending text, bean, callback and subscriber from the session, creates a
 * ShareDispatcher and starts sharing. Results come back as EventBus MessageEvents: onEvent reads
 * the channel id from the session, dismisses the dispatcher, finishes, and notifies the
 * subscriber. Intents that return to this activity, either as the launching Weibo action or
 * through onNewIntent, go to the dispatcher's handleIntent. The static topContext holds the live
 * instance from onCreate to onDestroy so the statistics code can query the top activity.
 */
package com.rallavik.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareResponseSubscriber;
import com.baidu.lbs.waimai.waimaihostutils.model.UniversalShareBean;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.PushUtils;

import de.greenrobot.event.EventBus;

public class AllStarSharePopupActivity extends BaseFragmentActivity {

	/**
	 * Channel value that sendShareStatistic compares with event.message; it is the only channel
	 * that sends a statistic.
	 */
	public static final String WX_TIMELINE_SESSION = "wx_timeline_session";

	/**
	 * When the launching intent carries this action, onCreate hands the intent to the dispatcher
	 * and closes at once.
	 */
	private static final String WEIBO_REQ_ACTION = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
	/**
	 * Static, so it outlives the instance; it is cleared in onDestroy.
	 */
	private static Context topContext;

	private UniversalShareBean shareBean;
	private ShareLayoutBtnCallback callback;
	private ShareResponseSubscriber subscriber;
	private String shareText;

	private ShareDispatcher shareHelper;

	/**
	 * Stays -1 until the first event; onEvent reloads it from ShareSession before every use.
	 */
	private int channelId = -1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topContext = this;
		// Must run before startShare, which reads shareText, shareBean and callback.
		loadShareState();
		startShare();
		final Intent mIntent = getIntent();
		// 有可能是 weibo 回调过来的
		if (mIntent != null && WEIBO_REQ_ACTION.equals(mIntent.getAction())) {
			// Depends on shareHelper, so startShare has to come before this block.
			shareHelper.handleIntent(mIntent);
			shareHelper.dismiss();
			finish();
		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected boolean allowSkipPage() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		topContext = null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭页面切换动画
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		shareHelper.handleIntent(intent);
	}

	/**
	 * Each of the five handled types dismisses the share UI, finishes, then calls the subscriber
	 * if one was set; UNSUPPORT and OTHERS both map to onException. Any other type is ignored and
	 * the activity stays open.
	 */
	public void onEvent(final MessageEvent event) {
		if (event == null) {
			return;
		}
		// Read when the event arrives, not at creation, so it reflects the channel picked during
		// the share.
		loadChannelId();
		switch (event.getType()) {
		case SHARE_RESP_OK:
			dismissAndFinish("ok in sharePopUp Activity, channel id = " + channelId);
			sendShareStatistic(event.message);
			if (subscriber != null) {
				subscriber.onSuccess(channelId);
			}
			break;
		case SHARE_RESP_CANCEL:
			dismissAndFinish("cancel in sharePopUp Activity, channel id = " + channelId);
			if (subscriber != null) {
				subscriber.onCancel(channelId);
			}
			break;
		case SHARE_RESP_UNSUPPORT:
			dismissAndFinish("unsupport in sharePopUp Activity, channel id = " + channelId);
			if (subscriber != null) {
				subscriber.onException(channelId);
			}
			break;
		case SHARE_RESP_AUTH_DENIED:
			dismissAndFinish("auth denied in sharePopUp Activity, channel id = " + channelId);
			if (subscriber != null) {
				subscriber.onAuthDenied(channelId);
			}
			break;
		case SHARE_RESP_OTHERS:
			dismissAndFinish("others in sharePopUp Activity, channel id = " + channelId);
			if (subscriber != null) {
				subscriber.onException(channelId);
			}
			break;
		default:
			break;
		}
	}

	private void dismissAndFinish(final String msg) {
		if (shareHelper != null) {
			shareHelper.dismiss();
		}
		finish();
	}

	/**
	 * Values are read once here, so later changes to the session do not affect this share; only
	 * the channel id is read again.
	 */
	private void loadShareState() {
		shareText = ShareSession.getInstance().getShareText();
		shareBean = ShareSession.getInstance().getShareBean();
		callback = ShareSession.getInstance().getCallback();
		subscriber = ShareSession.getInstance().getSubscriber();
	}

	private void loadChannelId() {
		channelId = ShareSession.getInstance().getChannelId();
	}

	private void startShare() {
		shareHelper = ShareDispatcher.create(this);
		// A null or empty text falls back to sharing the bean alone.
		if(!TextUtils.isEmpty(shareText)){
			shareHelper.shareWithText(shareText, shareBean, callback);
		}else{
			shareHelper.share(shareBean, callback);
		}
	}

	public static void launch(final Context context) {
		Intent intent = new Intent(context, AllStarSharePopupActivity.class);
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
		// such as an Application or Service.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	/**
	 * Only WX_TIMELINE_SESSION sends anything. The key depends on the top activity's class name:
	 * one containing "OrderActivity" takes the first key, "OrderSuccessActivity" the second, and
	 * any other name sends nothing.
	 */
	public void sendShareStatistic(String mShareChannel) {
		switch (mShareChannel) {
			case WX_TIMELINE_SESSION:
				if (topContext != null) {
					String topActivityClassName = PushUtils.getTopActivityClassName(topContext);
					if (!TextUtils.isEmpty(topActivityClassName) && topActivityClassName.contains("OrderActivity")) {
						StatUtils.sendStatistic("orderdetailpg.smallhongbaobtn.share.weixin", "show");
					} else if (!TextUtils.isEmpty(topActivityClassName) && topActivityClassName.contains("OrderSuccessActivity")) {
						StatUtils.sendStatistic("recommandpg.bighongbaobtn.share.weixin", "show");
					}

				}
				break;
		}
	}
}
