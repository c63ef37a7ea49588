/*
 * Holds a type, a message and a URL read from the JSON keys "type", "msg" and "url", and offers a
 * null-object subclass for when no such record exists. Every method first asks InstantFixClassMap
 * for an IncrementalChange; if one comes back, the call is forwarded through _access$dispatch, and
 * otherwise the field is read or written directly. The mUrl field backs three getters: getUrl and
 * getOriginalUrl return it unchanged, while getSelectedUrl passes it through
 * ImageLoader2.processUrl. createNullWelfareBasicInfo returns a NullShopmenuWelfareBasicInfo whose
 * isNull answers true, so callers can test isNull instead of comparing with null.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import app.network.UrlResult;

import java.io.Serializable;

import me.ele.star.waimaihostutils.utils.ImageLoader2;

/**
 * The type Shop menu welfare basic info.
 */
public class ShopMenuWelfareBasicInfo  implements UrlResult, Serializable, Nullable {

    @SerializedName("type")
    public String mType;
    @SerializedName("msg")
    public String mMsg;
    @SerializedName("url")
    public String mUrl;

    /**
     * No field is set here; all three stay null until Gson or a setter fills them.
     */
    public ShopMenuWelfareBasicInfo() {
        InstantFixClassMap.get(2214, 14011);
    }

    /**
     * Get type string.
     *
     * @return the string
     */
    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14012);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14012, this) : mType;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14013);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14013, this, type);
        } else {
            this.mType = type;
        }
    }

    /**
     * Get msg string.
     *
     * @return the string
     */
    @Override
    public String getMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14014);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14014, this) : mMsg;
    }

    /**
     * Sets msg.
     *
     * @param msg the msg
     */
    public void setMsg(String msg) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14015);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14015, this, msg);
        } else {
            this.mMsg = msg;
        }
    }

    /**
     * Returns the stored URL exactly as getOriginalUrl does; only getSelectedUrl changes it.
     */
    @Override
    public String getUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14016);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14016, this) : mUrl;
    }

    /**
     * The URL is processed again on every call and the result is not kept, so mUrl itself keeps
     * the unprocessed value.
     */
    @Override
    public String getSelectedUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14017);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14017, this) : ImageLoader2.processUrl(mUrl);
    }

    /**
     * Gets the original url.
     *
     * @return the original url
     */
    public String getOriginalUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14018);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14018, this) : mUrl;
    }

    /**
     * Sets original url.
     *
     * @param url the url
     */
    public void setOriginalUrl(String url) {
        // Writing mUrl here changes what getUrl, getOriginalUrl and getSelectedUrl all return.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14019);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14019, this, url);
        } else {
            mUrl = url;
        }
    }

    /**
     * With no replacement found, an ordinary instance reports false; only the nested subclass
     * answers true.
     */
    @Override
    public boolean isNull() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14020);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(14020, this)).booleanValue() : false;
    }

    /**
     * Create null welfare basic info shop menu welfare basic info.
     *
     * @return the shop menu welfare basic info
     */
    public static ShopMenuWelfareBasicInfo createNullWelfareBasicInfo() {
        // Builds a new instance on each call, with type, message and URL all null.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2214, 14021);
        return incrementalChange != null ? (ShopMenuWelfareBasicInfo) incrementalChange._access$dispatch(14021)
                : new NullShopmenuWelfareBasicInfo();
    }

    /**
     * The type Null shopmenu welfare basic info.
     */
    public static class NullShopmenuWelfareBasicInfo extends ShopMenuWelfareBasicInfo {

        public NullShopmenuWelfareBasicInfo() {
            InstantFixClassMap.get(2213, 14009);
        }

        /**
         * The only change from the parent: this override reports true so the instance stands for a
         * missing record.
         */
        @Override
        public boolean isNull() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2213, 14010);
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(14010, this)).booleanValue() : true;
        }
    }
}
