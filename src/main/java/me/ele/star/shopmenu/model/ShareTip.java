/*
 * Holds share-prompt data filled from the JSON keys named in Gson's @SerializedName and follows a
 * null-object pattern. getShareInfo and getChannel replace missing values on first read.
 * createNullShareTip returns a NullShareTip whose isNull answers true, so callers can test for a
 * placeholder instead of null. Every constructor and method first asks InstantFixClassMap for an
 * IncrementalChange; when one comes back, the call is dispatched to it and the local body is
 * skipped.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareTip implements Serializable, Nullable {

    public ShareTip() {
        InstantFixClassMap.get(2111, 12871);
    }

    /**
     * The raw int from the JSON key; isShowBuddle returns it unchanged, so callers decide which
     * values mean show.
     */
    @SerializedName("show_share_buddle")
    public int mIsShowBuddle;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("share_info")
    public ShareInfo mShareInfo;

    @SerializedName("channel")
    public List<String> mChannel;

    public int isShowBuddle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12872);
        if (incrementalChange != null) {
            // The dispatched result arrives boxed as an Object, hence the Number cast and intValue
            // unwrap.
            return ((Number) incrementalChange._access$dispatch(12872, this)).intValue();
        }
        return mIsShowBuddle;
    }

    public String getDescription() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12873);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(12873, this);
        }
        return mDescription;
    }

    public void setDescription(String description) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12874);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12874, this, description);
        } else {
            mDescription = description;
        }
    }

    public ShareInfo getShareInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12875);
        if (incrementalChange != null) {
            return (ShareInfo) incrementalChange._access$dispatch(12875, this);
        }
        // A share_info that is absent or set to null becomes the placeholder from
        // ShareInfo.createNullShareInfo and is stored, so repeated calls return that same object
        // until setShareInfo replaces it.
        if (mShareInfo == null) {
            mShareInfo = ShareInfo.createNullShareInfo();
        }
        return mShareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12876);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12876, this, shareInfo);
        } else {
            mShareInfo = shareInfo;
        }
    }

    public List<String> getChannel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12877);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(12877, this);
        }
        // An absent channel list becomes an empty ArrayList kept in the field, so later additions
        // through the returned list persist.
        if (mChannel == null) {
            mChannel = new ArrayList<String>();
        }
        return mChannel;
    }

    public void setChannel(List<String> channel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12878);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12878, this, channel);
        } else {
            mChannel = channel;
        }
    }

    @Override
    public boolean isNull() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12879);
        // Real instances report false; only NullShareTip answers true.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(12879, this)).booleanValue() : false;
    }

    public static ShareTip createNullShareTip() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2111, 12880);
        // The dispatch gets an empty argument array because this static method has no receiver to
        // pass.
        return incrementalChange != null ? (ShareTip) incrementalChange._access$dispatch(12880, new Object[0]) : new NullShareTip();
    }

    /**
     * All fields stay at their defaults, so isShowBuddle gives 0, getDescription gives null, and
     * the lazy getters still fill in the placeholder share info and an empty channel list.
     */
    public static class NullShareTip extends ShareTip {

        public NullShareTip() {
            InstantFixClassMap.get(2110, 12869);
        }

        @Override
        public boolean isNull() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2110, 12870);
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(12870, this)).booleanValue() : true;
        }
    }
}
