/*
 * Holds share-bubble data whose fields Gson fills from the keys named in @SerializedName. It
 * follows a null-object pattern: isNull returns false here and true in NullShareTip. getShareInfo
 * and getChannel replace a missing value with ShareInfo.createNullShareInfo() or an empty list and
 * store the replacement, so later calls return the same object.
 */
package com.rallavik.shopmenu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareTip implements Nullable, Serializable {
	
	@SerializedName("show_share_buddle")
	private int mIsShowBuddle;
	@SerializedName("description")
	private String mDescription;
	@SerializedName("share_info")
	private ShareInfo mShareInfo;
	@SerializedName("channel")
	private List<String> mChannel;
	
	/**
	 * Returns the raw int despite the "is" prefix; callers decide which values mean the bubble is
	 * shown.
	 */
	public int isShowBuddle() {
		return mIsShowBuddle;
	}
	public String getDescription() {
		return mDescription;
	}
	public void setDescription(String description) {
		this.mDescription = description;
	}
	public ShareInfo getShareInfo() {
		if(null==mShareInfo){
			mShareInfo = ShareInfo.createNullShareInfo();
		}
		return mShareInfo;
	}
	public void setShareInfo(ShareInfo shareInfo) {
		this.mShareInfo = shareInfo;
	}
	
	public List<String> getChannel() {
        if (mChannel == null) {
            mChannel = new ArrayList<String>();
        }
        return mChannel;
    }
	
	public void setChannel(List<String> channel) {
        this.mChannel = channel;
    }
	
	@Override
	public boolean isNull() {
		return false;
	}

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
