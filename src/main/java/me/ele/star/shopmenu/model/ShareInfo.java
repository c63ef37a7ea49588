package me.ele.star.shopmenu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a shop or dish is shared with: title, text, icon and link, read from the "share_info" of a
 * share tip. createNullShareInfo() stands in where the data holds none.
 */
public class ShareInfo implements Serializable, Nullable {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("icon")
    public String icon;

    @SerializedName("url")
    public String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public static ShareInfo createNullShareInfo() {
        return new NullShareInfo();
    }

    public static class NullShareInfo extends ShareInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }
}
