/*
 * Holds the share panel's inputs and its result in one eagerly created instance. Whatever opens
 * the panel sets the bean, filter, listeners, text and interceptor, and the panel reads them when
 * it opens. channelId is the value written back, by SharePopupHelper when a channel is picked.
 * reset returns every field to its starting value, with channelId back at -1, so listeners or
 * beans from an earlier share do not carry into the next one.
 */
package com.baidu.lbs.waimai.widget.share;

import com.baidu.lbs.waimai.model.UniversalShareBean;

/**
 * 分享面板的数据：AllStarSharePopupWindow在打开面板前写入，分享面板页打开时读取。
 * channelId是面板上选中的渠道（AllStarSharePopupWindow.CHANNELNAME的下标），未选时为-1。
 */
public class ShareManager {
    /**
     * Created at class load, so getInstance never returns null and needs no lazy check.
     */
    private static final ShareManager INSTANCE = new ShareManager();

    private UniversalShareBean shareBean;
    private AllStarSharePopupWindow.ChannelFilter channelFilter;
    private AllStarSharePopupWindow.ActionListener actionListener;
    private String shareText;
    private boolean shareFlag;
    private String localFilePath;
    /**
     * -1 means no channel picked. SharePopupHelper's dismiss listener finishes the activity when
     * the value is still -1 at close.
     */
    private int channelId = -1;
    private AllStarSharePopupWindow.ShareClickInterceptor clickInterceptor;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        shareBean = null;
        channelFilter = null;
        actionListener = null;
        shareText = null;
        shareFlag = false;
        localFilePath = null;
        // Must go back to -1, not 0, because 0 would count as a picked channel when the next panel
        // closes.
        channelId = -1;
        clickInterceptor = null;
    }

    public UniversalShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(UniversalShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * Returns the value stored by setChannelFilter.
     */
    public AllStarSharePopupWindow.ChannelFilter getChannelListener() {
        return channelFilter;
    }

    public void setChannelFilter(AllStarSharePopupWindow.ChannelFilter channelFilter) {
        this.channelFilter = channelFilter;
    }

    /**
     * Returns the value stored by setActionListener.
     */
    public AllStarSharePopupWindow.ActionListener getResultListener() {
        return actionListener;
    }

    public void setActionListener(AllStarSharePopupWindow.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public boolean getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public AllStarSharePopupWindow.ShareClickInterceptor getClickInterceptor() {
        return clickInterceptor;
    }

    public void setClickInterceptor(AllStarSharePopupWindow.ShareClickInterceptor clickInterceptor) {
        this.clickInterceptor = clickInterceptor;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
