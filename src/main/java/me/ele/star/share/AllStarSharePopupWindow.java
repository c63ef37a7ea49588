/*
 * Opens the share popup by handing what to share to the process-wide ShareStore and starting
 * AllStarSharePopupActivity, which reads it from there. create wipes the store, the setters fill
 * it, and a show call stores the bean and button callback and then launches the activity. Calls
 * therefore need the order create, setters, then one show method, because a later create erases
 * everything set before it.
 */
package me.ele.star.share;

import android.content.Context;

import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.ShareResponseSubscriber;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.model.UniversalShareBean;

/**
 * Opens the share popup: each show... call puts what is to be shared (one item per channel) into
 * ShareStore and starts AllStarSharePopupActivity, whose SharePanel hands it to the channel the
 * user picks.
 */
public class AllStarSharePopupWindow {

    /** The share channels; a channel's index is its share type less one. */
    public enum CHANNELNAME {
        /**
         * Enum constants exist once per process, so setIndex, setImage and setVisible change a
         * channel for every user of it; visible is false until set.
         */
        微信朋友圈(0, R.drawable.share_moment),
        微信好友(1, R.drawable.share_weixin),
        QQ空间(2, R.drawable.share_qqzone),
        QQ好友(3, R.drawable.share_qq),
        微博(4, R.drawable.share_weibo),
        复制链接(5, R.drawable.share_cylink),
        发起拼单(6, R.drawable.share_spell),
        钉钉(7, R.drawable.share_dingtalk);

        private int index;
        private int image;
        private boolean visible;

        CHANNELNAME(int index, int image) {
            this.index = index;
            this.image = image;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /** Item types: a web page, a large image, a screenshot. */
    private static final int TYPE_WEBPAGE = 1;
    /**
     * The type value is stored in each share item.
     */
    private static final int TYPE_BIG_IMAGE = 2;
    private static final int TYPE_SCREENSHOT = 3;

    private final Context context;

    private AllStarSharePopupWindow(Context context) {
        this.context = context;
    }

    public static AllStarSharePopupWindow create(Context context) {
        // Resetting here clears the tip, spell flag, subscriber, bean and callback left by any
        // earlier popup.
        ShareStore.getInstance().reset();
        return new AllStarSharePopupWindow(context);
    }

    public void setTip(String tip) {
        ShareStore.getInstance().setTip(tip);
    }

    public void setShowSpellInfo(boolean show) {
        ShareStore.getInstance().setShowSpellInfo(show);
    }

    public void setResponseSubscriber(ShareResponseSubscriber subscriber) {
        ShareStore.getInstance().setResponseSubscriber(subscriber);
    }

    /** Shares the prepared bean; the callback hears the button taps. */
    public void showBeanShare(UniversalShareBean bean, ShareLayoutBtnCallback callback) {
        ShareStore store = ShareStore.getInstance();
        store.setBean(bean);
        store.setBtnCallback(callback);
        AllStarSharePopupActivity.launch(context);
    }

    /** A web page (link, title, description and icon) on every channel. */
    public void showNormalShare(String icon, String desc, String title, String url,
            ShareLayoutBtnCallback callback, ShareToWXBean wxBean) {
        // The same web page item goes to every channel; this is the only show method that passes a
        // ShareToWXBean.
        showBeanShare(sameOnAllChannels(TYPE_WEBPAGE, icon, desc, title, url, null, wxBean), callback);
    }

    public void showShopDishShare(String icon, String desc, String title, String url,
            ShareLayoutBtnCallback callback, ShareToWXBean wxBean) {
        showNormalShare(icon, desc, title, url, callback, wxBean);
    }

    /** A large image per channel (session, timeline, Weibo, QQ) with the page's link. */
    public void showBigImageShare(String icon, String desc, String title, String url, String sessionImage,
            String timelineImage, String weiboImage, String qqImage, ShareLayoutBtnCallback callback) {
        // The session image first fills every channel; items with their own images are then added
        // under the timeline, Weibo and both QQ keys, and both QQ keys get qqImage.
        UniversalShareBean bean = sameOnAllChannels(TYPE_BIG_IMAGE, icon, desc, title, url, sessionImage, null);
        bean.addShareItem(UniversalShareBean.WXTIMELINE_CONENT,
                new UniversalShareBean.UniversalShareItem(TYPE_BIG_IMAGE, icon, desc, title, url, timelineImage, null));
        bean.addShareItem(UniversalShareBean.WEIBO_CONENT,
                new UniversalShareBean.UniversalShareItem(TYPE_BIG_IMAGE, icon, desc, title, url, weiboImage, null));
        bean.addShareItem(UniversalShareBean.QQFRIEND_CONENT,
                new UniversalShareBean.UniversalShareItem(TYPE_BIG_IMAGE, icon, desc, title, url, qqImage, null));
        bean.addShareItem(UniversalShareBean.QQZONE_CONENT,
                new UniversalShareBean.UniversalShareItem(TYPE_BIG_IMAGE, icon, desc, title, url, qqImage, null));
        showBeanShare(bean, callback);
    }

    /** The screenshot file as the image on every channel. */
    public void showScreenshotShare(String screenshotPath, ShareLayoutBtnCallback callback) {
        // The screenshot path serves as both icon and large image, and the text fields are empty.
        showBeanShare(sameOnAllChannels(TYPE_SCREENSHOT, screenshotPath, "", "", "", screenshotPath, null), callback);
    }

    private static UniversalShareBean sameOnAllChannels(int type, String icon, String desc, String title, String url,
            String bigImage, ShareToWXBean wxBean) {
        UniversalShareBean bean = new UniversalShareBean();
        // One item per key of shareChannelMap, so an empty map gives a bean with no items.
        for (String channel : UniversalShareBean.shareChannelMap.keySet()) {
            bean.addShareItem(channel, new UniversalShareBean.UniversalShareItem(type, icon, desc, title, url, bigImage, wxBean));
        }
        return bean;
    }
}
