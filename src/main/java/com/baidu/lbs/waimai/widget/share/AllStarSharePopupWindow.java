/*
 * Fills a UniversalShareBean with one UniversalShareItem per channel key, hands it to
 * ShareManager.getInstance() and opens the share panel activity for the stored Context. Every
 * public share method ends with the same two steps, prepareShare and then showSharePanel, so
 * ShareManager's state is complete before the panel opens. The listener, text and flag live on
 * this object and are copied only when a share method runs, so their setters must be called first.
 * The nested types control which channels appear, who may take a pick, and the panel's six channel
 * entries.
 */
package com.baidu.lbs.waimai.widget.share;

import android.content.Context;
import android.net.Uri;

import com.baidu.lbs.waimai.AllStarSharePopupActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.UniversalShareBean;
import com.baidu.lbs.waimai.model.UniversalShareBean.UniversalShareItem;

import java.io.File;

/**
 * Builds a share bean, copies it and this object's settings into ShareManager, then opens
 * AllStarSharePopupActivity.
 */
public class AllStarSharePopupWindow {

	/**
	 * These three settings are read only by prepareShare, so a setter called after a share method
	 * does not affect that panel. shareText stays null and shareFlag stays false unless they are
	 * set.
	 */
	private  ActionListener actionListener;
	/**
	 * Set once by the constructor and passed to showSharePanel on every share.
	 */
	private Context context;
	private boolean shareFlag;
	private String shareText;


	/**
	 * Builds each item from the arguments in the order taskName, downloadUri, shareTitle,
	 * shareUri, which is not shareContent's order. The clipboard item holds shareUri alone in the
	 * fifth slot; the other methods fill that slot with downloadUri.
	 */
	public void shareUniversal(String taskName, String downloadUri,
			String shareTitle, String shareUri, ChannelFilter channelFilter) {
		UniversalShareBean universalShareBean = new UniversalShareBean();
		UniversalShareItem sessionItem = new UniversalShareItem(
				1, taskName, downloadUri,
				shareTitle, shareUri, null);
		UniversalShareItem timeLineItem = new UniversalShareItem(
				1, taskName, downloadUri,
				shareTitle, shareUri, null);
		UniversalShareItem weiboItem = new UniversalShareItem(
				1, taskName, downloadUri,
				shareTitle, shareUri, null);
		UniversalShareItem qqItem = new UniversalShareItem(
				1, taskName, downloadUri,
				shareTitle, shareUri, null);

		UniversalShareItem qqZoneItem = new UniversalShareItem(
				1, taskName, downloadUri,
				shareTitle, shareUri, null);
		UniversalShareItem clipItem = new UniversalShareItem(
				1, null, null, null, shareUri,
				null);
		universalShareBean.addShareItem(UniversalShareBean.WXSESSION_CONENT,
				sessionItem);
		universalShareBean.addShareItem(UniversalShareBean.WXTIMELINE_CONENT,
				timeLineItem);
		universalShareBean.addShareItem(UniversalShareBean.WEIBO_CONENT,
				weiboItem);
		universalShareBean
				.addShareItem(UniversalShareBean.QQFRIEND_CONENT, qqItem);

		universalShareBean.addShareItem(UniversalShareBean.QQZONE_CONENT,
				qqZoneItem);
		universalShareBean.addShareItem(UniversalShareBean.CLIPBOARD_CONENT,
				clipItem);
		prepareShare(universalShareBean, channelFilter);
		AllStarSharePopupActivity.showSharePanel(context);
	}

	/**
	 * The caller builds the bean, and nothing here checks which channel keys it holds.
	 */
	public void share(UniversalShareBean universalShareBean,
			ChannelFilter channelFilter) {

		prepareShare(universalShareBean, channelFilter);
		AllStarSharePopupActivity.showSharePanel(context);
	}
	/**
	 * Calls reset before any setter. Callers that store more ShareManager state, such as the local
	 * file path or the click interceptor, do so after this method returns, so that reset runs
	 * before it.
	 */
	private void prepareShare(UniversalShareBean universalShareBean,
			ChannelFilter channelFilter) {
		ShareManager.getInstance().reset();
		ShareManager.getInstance().setShareBean(universalShareBean);
		ShareManager.getInstance().setChannelFilter(channelFilter);
		ShareManager.getInstance().setActionListener(actionListener);
		ShareManager.getInstance().setShareText(shareText);
		ShareManager.getInstance().setShareFlag(shareFlag);
	}
	/**
	 * 分享四个渠道内容一致
	 */
	public void shareContent(String content, String taskName,
			String shareTitle, String downloadUri, ChannelFilter channelFilter) {
		// The five social items carry identical values and no image. Only the clipboard item
		// differs, holding downloadUri alone in its fifth slot.
		UniversalShareBean universalShareBean = new UniversalShareBean();
		UniversalShareItem sessionItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, null);
		UniversalShareItem timeLineItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, null);
		UniversalShareItem weiboItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, null);
		UniversalShareItem qqItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, null);

		UniversalShareItem qqZoneItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, null);
		UniversalShareItem clipItem = new UniversalShareItem(
				1, null, null, null, downloadUri,
				null);
		universalShareBean.addShareItem(UniversalShareBean.WXSESSION_CONENT,
				sessionItem);
		universalShareBean.addShareItem(UniversalShareBean.WXTIMELINE_CONENT,
				timeLineItem);
		universalShareBean.addShareItem(UniversalShareBean.WEIBO_CONENT,
				weiboItem);
		universalShareBean
				.addShareItem(UniversalShareBean.QQFRIEND_CONENT, qqItem);
		universalShareBean.addShareItem(UniversalShareBean.QQZONE_CONENT,
				qqZoneItem);
		universalShareBean.addShareItem(UniversalShareBean.CLIPBOARD_CONENT,
				clipItem);
		prepareShare(universalShareBean, channelFilter);
		AllStarSharePopupActivity.showSharePanel(context);
	}

	/**
	 * 分享图片  链接
	 */
	public void shareWithImages(String content, String taskName,
			String shareTitle, String downloadUri,
			String sessionImage, String timeLineImage, String weiboImage,
			String shareUri, ChannelFilter channelFilter) {
		UniversalShareBean universalShareBean = new UniversalShareBean();
		UniversalShareItem sessionItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, sessionImage);
		UniversalShareItem timeLineItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, timeLineImage);
		UniversalShareItem weiboItem = new UniversalShareItem(
				1, content, taskName, shareTitle,
				downloadUri, weiboImage);
		// The QQ item takes shareUri in the sixth slot, where the three items above take an image.
		// The QQ-zone item gets null there.
		UniversalShareItem qqItem = new UniversalShareItem(
				1, content, taskName,
				shareTitle, downloadUri, shareUri);
		
		UniversalShareItem qqZoneItem = new UniversalShareItem(
				1, content, taskName,
				shareTitle, downloadUri, null);
		UniversalShareItem clipItem = new UniversalShareItem(
				1, null, null, null, downloadUri,
				null);
		universalShareBean.addShareItem(UniversalShareBean.WXSESSION_CONENT,
				sessionItem);
		universalShareBean.addShareItem(UniversalShareBean.WXTIMELINE_CONENT,
				timeLineItem);
		universalShareBean.addShareItem(UniversalShareBean.WEIBO_CONENT,
				weiboItem);
		universalShareBean
				.addShareItem(UniversalShareBean.QQFRIEND_CONENT, qqItem);
		universalShareBean.addShareItem(UniversalShareBean.QQZONE_CONENT,
				qqZoneItem);
		universalShareBean.addShareItem(UniversalShareBean.CLIPBOARD_CONENT,
				clipItem);
		prepareShare(universalShareBean, channelFilter);
		AllStarSharePopupActivity.showSharePanel(context);
	}

	public void shareLocalFile(String filePath,ChannelFilter channelFilter) {//直接分享微博
		UniversalShareBean universalShareBean = new UniversalShareBean();
		File file = new File(filePath);
		Uri uri = Uri.fromFile(file);
		UniversalShareItem weiboItem = new UniversalShareItem(
				1, null, null,
				null, null, uri.toString());
		universalShareBean.addShareItem(UniversalShareBean.WEIBO_CONENT,
				weiboItem);
		prepareShare(universalShareBean, channelFilter);
		// Stored after prepareShare, so the reset call inside it runs before the path is set.
		ShareManager.getInstance().setLocalFilePath(filePath);
		AllStarSharePopupActivity.showSharePanel(context);
	}
	
	private AllStarSharePopupWindow(Context context) {
		this.context = context;
	}

	/**
	 * Returns a new object on each call, so settings made on one instance are not seen by another.
	 * Synchronized does not make instances shared.
	 */
	public synchronized static AllStarSharePopupWindow getInstance(Context context) {
		return new AllStarSharePopupWindow(context);
	}
	
	/**
	 * Each method decides whether one channel appears on the panel. showShare passes null here
	 * instead of a filter.
	 */
	public interface ChannelFilter{
		public boolean showMoment();
		public boolean showQqZone();
		public boolean showWeixin();
		public boolean showQq();
		public boolean showWeibo();
		public boolean showCopyLink();
	}
	
	/**
	 * The constant names are the panel's channel labels. The index equals declaration order, 0 to
	 * 5, unless setIndex changes it, and every constant starts with visible false. Enum constants
	 * are single shared instances, so any setter change is seen by every later reader.
	 */
	public enum CHANNELNAME{
		微信朋友圈(0,R.drawable.share_moment,false),微信好友(1,R.drawable.share_weixin,false),QQ空间(2,R.drawable.share_qqzone,false),QQ好友(3,R.drawable.share_qq,false),微博(4,R.drawable.share_weibo,false),
		复制链接(5,R.drawable.share_cylink,false),;
		private int index;
		private int image;
		private boolean visible;
		CHANNELNAME(int index,int image,boolean visible){
			this.index = index;
			this.image = image;
			this.visible = visible;
		}
		public void setImage(int image) {
			this.image = image;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public int getIndex() {
			return index;
		}
		public int getImage() {
			return image;
		}
		public void setVisible(boolean visible) {
			this.visible = visible;
		}
		public boolean isVisible() {
			return visible;
		}
	}
	
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	public void setShareText(String shareText) {
		this.shareText = shareText;
	}
	
	public void setShareFlag(boolean shareFlag) {
		this.shareFlag = shareFlag;
	}

	/**
	 * The share tip of the page. It becomes the panel's share text, which every channel shares.
	 */
	public void setDescription(String description) {
		setShareText(description);
	}

	/**
	 * Shares one page (icon, content, title, link) on every channel. The interceptor is asked
	 * first on each pick; a channel that it takes is not shared here.
	 */
	public void showShare(String icon, String content, String title, String url,
			ShareClickInterceptor interceptor) {
		UniversalShareBean universalShareBean = new UniversalShareBean();
		// The five social channels get the same item, with icon in the second slot; the clipboard
		// item below holds only url.
		for (String channel : new String[]{UniversalShareBean.WXSESSION_CONENT,
				UniversalShareBean.WXTIMELINE_CONENT, UniversalShareBean.WEIBO_CONENT,
				UniversalShareBean.QQFRIEND_CONENT, UniversalShareBean.QQZONE_CONENT}) {
			universalShareBean.addShareItem(channel,
					new UniversalShareItem(1, icon, content, title, url, null));
		}
		universalShareBean.addShareItem(UniversalShareBean.CLIPBOARD_CONENT,
				new UniversalShareItem(1, null, null, null, url, null));
		prepareShare(universalShareBean, null);
		// Stored after prepareShare, so the reset call there runs before the interceptor is set.
		ShareManager.getInstance().setClickInterceptor(interceptor);
		AllStarSharePopupActivity.showSharePanel(context);
	}

	/**
	 * Lets the caller take a pick on the share panel. Each method answers for one channel, in
	 * CHANNELNAME order (index 0 to 5); true means the caller handles it and nothing is shared.
	 */
	public interface ShareClickInterceptor {
		public boolean interceptFirst();
		public boolean interceptSecond();
		public boolean interceptThird();
		public boolean interceptFourth();
		public boolean interceptFifth();
		public boolean interceptSixth();
	}

	/**
	 * Maps a panel index to one interceptor method; for example, 0 asks interceptFirst and 4 asks
	 * interceptFifth. A null interceptor, or an index outside 0 to 5, returns false.
	 */
	static boolean intercepts(ShareClickInterceptor interceptor, int index) {
		if (interceptor == null) {
			return false;
		}
		switch (index) {
			case 0:
				return interceptor.interceptFirst();
			case 1:
				return interceptor.interceptSecond();
			case 2:
				return interceptor.interceptThird();
			case 3:
				return interceptor.interceptFourth();
			case 4:
				return interceptor.interceptFifth();
			case 5:
				return interceptor.interceptSixth();
			default:
				return false;
		}
	}
	
	/**
	 * Each callback carries a channel index. This class only stores the listener and passes it to
	 * ShareManager, and none of these methods is called here.
	 */
	public interface ActionListener{
		
		public void onChannelClick(int index);
		public void onShareCancel(int index);
		public void onShareSuccess(int index);
		public void onShareFailed(int index);
	}
}
