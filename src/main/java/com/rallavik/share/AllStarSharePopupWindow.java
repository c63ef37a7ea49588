/*
 * Starts a share for its callers. Each share method builds or takes a UniversalShareBean and
 * stores it in the ShareSession singleton, together with the callback, subscriber, source and
 * loading flag. It then launches AllStarSharePopupActivity, which reads that session. setSource,
 * setShowLoading and setSubscriber only take effect if called before a share method. CHANNELNAME
 * lists the share channels, each with an index, an icon resource and a visibility flag that can
 * change at run time.
 */
package com.rallavik.share;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareResponseSubscriber;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareToWXBean;
import com.baidu.lbs.waimai.waimaihostutils.model.UniversalShareBean;

/**
 * 分享的中心控制器
 * 
 */
public class AllStarSharePopupWindow {

	private Context context;

	private String source;
	private boolean showLoading;
	private ShareResponseSubscriber subscriber;

	/**
	 * Seven constants with indices 0 to 6, all created hidden. The setters change the enum
	 * constants themselves, which exist once per process, so a changed index, image or visibility
	 * is seen by every later user.
	 */
	public enum CHANNELNAME {
		微信朋友圈(0, R.drawable.share_moment, false),
		微信好友(1, R.drawable.share_weixin, false),
		QQ空间(2, R.drawable.share_qqzone, false),
		QQ好友(3, R.drawable.share_qq, false),
		微博(4, R.drawable.share_weibo, false),
		复制链接(5, R.drawable.share_cylink, false),
        发起拼单(6, R.drawable.share_spell, false);
		/** 枚举索引 */
		private int index;
		/** 枚举图标 */
		private int image;
		/** 是否显示 */
		private boolean visible;

		private CHANNELNAME(final int index, final int image, final boolean visible) {
			this.index = index;
			this.image = image;
			this.visible = visible;
		}

		/**
		 * 重置图片
		 */
		public void setImage(final int image) {
			this.image = image;
		}

		public void setIndex(final int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
		public int getImage() {
			return image;
		}

		public void setVisible(final boolean visible) {
			this.visible = visible;
		}

		public boolean isVisible() {
			return visible;
		}
	}

	/**
	 * Returns a new instance on every call and caches none, so settings made on one instance are
	 * not shared with another.
	 */
	public synchronized static AllStarSharePopupWindow create(final Context mContext) {
		AllStarSharePopupWindow instance = new AllStarSharePopupWindow(mContext);
		return instance;
	}

	private AllStarSharePopupWindow(final Context mContext) {
		context = mContext;
	}

	/**
     * 外卖微信分享
     */
	public void shareWithWx(final String title, final String desc, final String pageurl, final String icon, final ShareLayoutBtnCallback mCallback,
			final ShareToWXBean mShareToWXBean) {
		// Both items carry type 1, title, desc, icon and the WX bean. The session item gets
		// pageurl where the timeline item gets desc.
		UniversalShareBean universalShareBean = new UniversalShareBean();
		UniversalShareBean.UniversalShareItem item1 =
				new UniversalShareBean.UniversalShareItem(1, title, desc, pageurl, icon, null, mShareToWXBean);
		UniversalShareBean.UniversalShareItem item2 =
				new UniversalShareBean.UniversalShareItem(1, title, desc, desc, icon, null, mShareToWXBean);

		universalShareBean.addShareItem(UniversalShareBean.WXSESSION_CONENT, item1);
		universalShareBean.addShareItem(UniversalShareBean.WXTIMELINE_CONENT, item2);
		setupShareData(universalShareBean, mCallback);
		AllStarSharePopupActivity.launch(context);
	}

	/**
	 * 外卖微信分享
	 */
	public void shareWithWxDefault(final String title, final String desc, final String pageurl, final String icon,
                                   final ShareLayoutBtnCallback mCallback,
                                   final ShareToWXBean mShareToWXBean) {
		// Same as shareWithWx, except that both items carry pageurl, so the session and timeline
		// entries hold identical content.
		UniversalShareBean universalShareBean = new UniversalShareBean();
		UniversalShareBean.UniversalShareItem item1 =
				new UniversalShareBean.UniversalShareItem(1, title, desc, pageurl, icon, null, mShareToWXBean);
		UniversalShareBean.UniversalShareItem item2 =
				new UniversalShareBean.UniversalShareItem(1, title, desc, pageurl, icon, null, mShareToWXBean);

		universalShareBean.addShareItem(UniversalShareBean.WXSESSION_CONENT, item1);
		universalShareBean.addShareItem(UniversalShareBean.WXTIMELINE_CONENT, item2);
		setupShareData(universalShareBean, mCallback);
		AllStarSharePopupActivity.launch(context);
	}

	/**
	 * 分渠道分享
	 * 
	 * @param mTitle
	 *            分享页面title
	 * @param mIntroduce
	 *            分享页面说明
	 * @param mLink
	 *            分享落地页的URL
	 * @param mIcon
	 *            分享页面logo
	 * @param mFirendIcon
	 *            好友渠道logo
	 * @param mCircleIcon
	 *            朋友圈渠道logo
	 * @param mCallback
	 *            分享按钮回调
	 */
	public void shareWithChannels(final String mTitle, final String mIntroduce, final String mLink, final String mIcon, final String mFirendIcon,
			final String mCircleIcon, final String mFromLabel, final String mToLabel, final ShareLayoutBtnCallback mCallback) {
		// The two items differ only in the sixth argument: the friend icon for the session entry
		// and the circle icon for the timeline entry. Neither item carries a WX bean.
		UniversalShareBean universalShareBean = new UniversalShareBean();
		UniversalShareBean.UniversalShareItem item1 =
				new UniversalShareBean.UniversalShareItem(1, mTitle, mIntroduce, mLink, mIcon, mFirendIcon, null);
		UniversalShareBean.UniversalShareItem item2 =
				new UniversalShareBean.UniversalShareItem(1, mTitle, mIntroduce, mLink, mIcon, mCircleIcon, null);
		universalShareBean.addShareItem(UniversalShareBean.WXSESSION_CONENT, item1);
		universalShareBean.addShareItem(UniversalShareBean.WXTIMELINE_CONENT, item2);

		setupShareData(universalShareBean, mCallback);
		AllStarSharePopupActivity.launch(context);
	}

	/**
	 * 根据UniversalShareBean分享
	 */
	public void share(final UniversalShareBean mUniversalShareBean, final ShareLayoutBtnCallback mCallback) {
		// Stores the caller's bean directly, without adding or changing items.
		setupShareData(mUniversalShareBean, mCallback);
		AllStarSharePopupActivity.launch(context);
	}

	/**
	 * 设置分享的数据
	 */
	private void setupShareData(final UniversalShareBean mUniversalShareBean, final ShareLayoutBtnCallback mCallback) {
		// The reset comes first; each field set after it takes this instance's current value, so a
		// later setter call does not alter a share that has already started.
		ShareSession.getInstance().reset();
		ShareSession.getInstance().setShareBean(mUniversalShareBean);
		ShareSession.getInstance().setCallback(mCallback);
		ShareSession.getInstance().setSubscriber(subscriber);
		ShareSession.getInstance().setSource(source);
		ShareSession.getInstance().setShowLoading(showLoading);
	}

	/**
	 * 分享链接
	 */
	public void shareLink(final String url, final ShareLayoutBtnCallback mCallback) {
		// An empty bean plus text, so the activity's startShare takes the shareWithText path; a
		// null or empty url falls back to the bean-only path. The text must be set after
		// setupShareData, whose reset runs first.
		setupShareData(new UniversalShareBean(), mCallback);
		ShareSession.getInstance().setShareText(url);
		AllStarSharePopupActivity.launch(context);
	}

	/**
	 * @param source
	 *            分享来源
	 */
	public void setSource(final String source) {
		// Like the other two setters, this stores the value on this instance only; it reaches the
		// session when a share method runs.
		this.source = source;
	}

    /**
     * 设置是否显示加载进度
     */
    public void setShowLoading(final boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * 设置分享结果监听
     */
    public void setSubscriber(final ShareResponseSubscriber subscriber) {
        this.subscriber = subscriber;
    }
}
