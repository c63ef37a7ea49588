/*
 * Share prompt data that Gson maps from keys such as show_share_buddle and share_info. The getters
 * substitute empty defaults for missing values, and NullShareTip lets callers test isNull instead
 * of comparing with null.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.shopmenu.model.ShareInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareTip implements Nullable, Serializable{

    @SerializedName("show_share_buddle")
    private int mIsShowBuddle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("share_info")
    private ShareInfo mShareInfo;
    @SerializedName("channel")
    private List<String> mChannel;

    public int isShowBuddle() {
        return mIsShowBuddle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Replaces a missing share_info with ShareInfo's null object and stores it, so later calls
     * return that same instance.
     */
    public ShareInfo getShareInfo() {
        if (mShareInfo == null) {
            mShareInfo = ShareInfo.createNullShareInfo();
        }
        return mShareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    /**
     * Creates and keeps an empty list when channel is absent. After setChannel(null), the next
     * call creates a fresh list again.
     */
    public List<String> getChannel() {
        if (mChannel == null) {
            mChannel = new ArrayList<String>();
        }
        return mChannel;
    }

    public void setChannel(List<String> channels) {
        this.mChannel = channels;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    /**
     * Returns a subclass whose isNull is true, while its getters behave as they would on a tip
     * with no data.
     */
    public static ShareTip createNullShareTip() {
        return new NullShareTip();
    }

    public static class NullShareTip extends ShareTip {

        @Override
        public boolean isNull() {
            return true;
        }
    }

}
