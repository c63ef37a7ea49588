/*
 * Collects per-channel share content keyed by channel name, and translates between those names and
 * integer channel ids. A static map assigns ids 1 to 6 and 8 to seven fixed names. An instance
 * map, filled by addShareItem, holds one UniversalShareItem per name. The named getters all fetch
 * through getShareItemByName. getShareChannels turns the instance map's keys into ids via
 * convertChannel, so a key outside the seven names makes that conversion fail. Each method first
 * forwards to an IncrementalChange if InstantFixClassMap supplies one.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;
import java.util.Map;

public class UniversalShareBean {

    /**
     * The map and the getters use string literals rather than these fields, so reassigning a field
     * changes neither lookups nor ids.
     */
    public static String WXTIMELINE_CONENT = "WXTimelineShare";
    public static String WXSESSION_CONENT = "WXSessionShare";
    public static String QQZONE_CONENT = "QQZoneShare";
    public static String QQFRIEND_CONENT = "QQSessionShare";
    public static String WEIBO_CONENT = "WeiboShare";
    public static String CLIPBOARD_CONENT = "TextCopyShare";
    public static String DINGTALK_CONTENT = "DingTalkShare";
    /**
     * The ids are distinct, which lets convertChannelId return the single matching name; no name
     * maps to 7.
     */
    public static HashMap<String, Integer> shareChannelMap = new HashMap<String, Integer>();

    static {
        shareChannelMap.put("WXTimelineShare", 1);
        shareChannelMap.put("WXSessionShare", 2);
        shareChannelMap.put("QQZoneShare", 3);
        shareChannelMap.put("QQSessionShare", 4);
        shareChannelMap.put("WeiboShare", 5);
        shareChannelMap.put("TextCopyShare", 6);
        shareChannelMap.put("DingTalkShare", 8);
    }

    /**
     * Share content for one channel. The constructor copies all seven arguments into fields
     * without checks, so any of them may be null.
     */
    public static class UniversalShareItem {
        public String desc;
        public String imgUrl;
        public String title;
        public String link;
        public int type;
        public String bigImgUrl;
        public ShareToWXBean wxBean;

        public UniversalShareItem(int type, String imgUrl, String desc, String title, String link,
                String bigImgUrl, ShareToWXBean wxBean) {
            InstantFixClassMap.get(3410, 22071);
            this.type = type;
            this.imgUrl = imgUrl;
            this.desc = desc;
            this.title = title;
            this.link = link;
            this.bigImgUrl = bigImgUrl;
            this.wxBean = wxBean;
        }
    }

    /**
     * Holds one item per channel name; adding under an existing name replaces the previous item.
     */
    public HashMap<String, UniversalShareItem> shareItemMap;

    public UniversalShareBean() {
        InstantFixClassMap.get(3411, 22072);
        shareItemMap = new HashMap<String, UniversalShareItem>();
    }

    /**
     * Accepts any name, but a name missing from shareChannelMap later makes getShareChannels
     * return null.
     */
    public void addShareItem(String channelName, UniversalShareItem item) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22073);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22073, this, channelName, item);
        } else {
            shareItemMap.put(channelName, item);
        }
    }

    public UniversalShareItem getWXTimelineItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22074);
        return incrementalChange != null ? (UniversalShareItem) incrementalChange
                ._access$dispatch(22074, this) : getShareItemByName("WXTimelineShare");
    }

    public UniversalShareItem getWXSessionItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22075);
        return incrementalChange != null ? (UniversalShareItem) incrementalChange
                ._access$dispatch(22075, this) : getShareItemByName("WXSessionShare");
    }

    public UniversalShareItem getQQZoneItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22076);
        return incrementalChange != null ? (UniversalShareItem) incrementalChange
                ._access$dispatch(22076, this) : getShareItemByName("QQZoneShare");
    }

    public UniversalShareItem getQQSessionItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22077);
        return incrementalChange != null ? (UniversalShareItem) incrementalChange
                ._access$dispatch(22077, this) : getShareItemByName("QQSessionShare");
    }

    public UniversalShareItem getWeiboItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22078);
        return incrementalChange != null ? (UniversalShareItem) incrementalChange
                ._access$dispatch(22078, this) : getShareItemByName("WeiboShare");
    }

    public UniversalShareItem getTextCopyItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22079);
        return incrementalChange != null ? (UniversalShareItem) incrementalChange
                ._access$dispatch(22079, this) : getShareItemByName("TextCopyShare");
    }

    public UniversalShareItem getDingTalkItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22080);
        return incrementalChange != null ? (UniversalShareItem) incrementalChange
                ._access$dispatch(22080, this) : getShareItemByName("DingTalkShare");
    }

    /**
     * Returns null for an absent name. For an item of type 0 it clears bigImgUrl on the stored
     * item itself, so the change persists and repeats on every later lookup. Items of other types
     * are returned untouched.
     */
    private UniversalShareItem getShareItemByName(String ChannelName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22081);
        if (incrementalChange != null) {
            return (UniversalShareItem) incrementalChange
                    ._access$dispatch(22081, this, ChannelName);
        }
        try {
            UniversalShareItem item = shareItemMap.get(ChannelName);
            if (item == null) {
                return null;
            }

            if (item.type == 0) {
                item.bigImgUrl = null;
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    public int[] getShareChannels() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22082);
        if (incrementalChange != null) {
            return (int[]) incrementalChange._access$dispatch(22082, this);
        }
        try {
            // The array length equals the number of stored names. Positions follow HashMap
            // iteration order, not id order: items stored for WeiboShare and QQZoneShare can yield
            // either {3, 5} or {5, 3}.
            int[] channels = new int[shareItemMap.keySet().size()];
            int i = 0;
            for (String channelName : shareItemMap.keySet()) {
                channels[i] = convertChannel(channelName);
                i++;
            }
            return channels;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks the name up in the static map. For an unknown or null name, get returns null and the
     * unboxing throws NullPointerException.
     */
    public static int convertChannel(String name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22083);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(22083, name)).intValue() : shareChannelMap.get(name).intValue();
    }

    /**
     * Scans all entries linearly. For example, 8 gives DingTalkShare, while 7 or any other
     * unmapped id gives an empty string.
     */
    public static String convertChannelId(int channelId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3411, 22084);
        if (incrementalChange == null) {
            for (Map.Entry<String, Integer> entry : shareChannelMap.entrySet()) {

                if (entry.getValue().intValue() == channelId) {
                    return entry.getKey();
                }
            }
            return "";
        }
        return (String) incrementalChange
                ._access$dispatch(22084, channelId);
    }
}
