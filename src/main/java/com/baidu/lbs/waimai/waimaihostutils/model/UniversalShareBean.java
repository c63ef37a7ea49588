/*
 * Collects share content per channel name and converts between those names and numeric channel
 * ids. A static table maps six content names to the ids 1 through 6. addShareItem stores items
 * under a name, the named getters fetch them, and getShareChannels turns the stored names into an
 * id array. The table and name constants are static and shared by every instance, while the item
 * map belongs to one instance.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UniversalShareBean {
    public static String WXTIMELINE_CONENT = "WXTimelineShare";
    public static String WXSESSION_CONENT = "WXSessionShare";
    public static String QQZONE_CONENT = "QQZoneShare";
    public static String QQFRIEND_CONENT = "QQSessionShare";
    public static String WEIBO_CONENT = "WeiboShare";
    public static String CLIPBOARD_CONENT = "TextCopyShare";

    /**
     * Filled once in the static block and read by convertChannel and convertChannelId. Any key
     * used in shareItemMap must also be a key here, or getShareChannels yields null.
     */
    public static HashMap<String, Integer> shareChannelMap = new HashMap<>();

    static {
        shareChannelMap.put(WXTIMELINE_CONENT, 1);
        shareChannelMap.put(WXSESSION_CONENT, 2);
        shareChannelMap.put(QQZONE_CONENT, 3);
        shareChannelMap.put(QQFRIEND_CONENT, 4);
        shareChannelMap.put(WEIBO_CONENT, 5);
        shareChannelMap.put(CLIPBOARD_CONENT, 6);
    }

    /**
     * A later call with the same key replaces the earlier item; the key is not checked against
     * shareChannelMap.
     */
    public void addShareItem(String key, UniversalShareItem value) {
        shareItemMap.put(key, value);
    }

    private HashMap<String, UniversalShareItem> shareItemMap = new HashMap<>();

    public UniversalShareItem getWXTimelineItem() {
        return getShareItemByName("WXTimelineShare");
    }

    public UniversalShareItem getWXSessionItem() {
        return getShareItemByName("WXSessionShare");
    }

    public UniversalShareItem getQQZoneItem() {
        return getShareItemByName("QQZoneShare");
    }

    public UniversalShareItem getQQSessionItem() {
        return getShareItemByName("QQSessionShare");
    }

    public UniversalShareItem getWeiboItem() {
        return getShareItemByName("WeiboShare");
    }

    public UniversalShareItem getTextCopyItem() {
        return getShareItemByName("TextCopyShare");
    }

    /**
     * When the item's type is 0, bigImgUrl is set to null on the stored item itself, so the change
     * persists for later reads and for any other holder of that item.
     */
    private UniversalShareItem getShareItemByName(String name) {
        try {
            UniversalShareItem bean = shareItemMap.get(name);
            if (bean == null) {
                return null;
            }
            if (bean.type == 0) {
                bean.bigImgUrl = null;
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Order follows HashMap iteration, not insertion order: items stored under WXSessionShare and
     * WeiboShare give {2, 5} in some order. A key missing from shareChannelMap makes
     * convertChannel throw, and then the whole result becomes null.
     */
    public int[] getShareChannels() {
        try {
            int[] channels = new int[shareItemMap.keySet().size()];
            Iterator<String> iterator = shareItemMap.keySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String contentName = iterator.next();
                channels[index] = convertChannel(contentName);
                index++;
            }
            return channels;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unboxes the map value, so an unknown name throws NullPointerException instead of returning a
     * default.
     */
    public static int convertChannel(String contentName) {
        return shareChannelMap.get(contentName);
    }

    /**
     * Linear search over the six entries; the Integer is unboxed for ==, so values compare
     * numerically. An id with no match, such as 0 or 7, gives "".
     */
    public static String convertChannelId(int channelId) {
        for (Map.Entry<String, Integer> entry : shareChannelMap.entrySet()) {
            if (entry.getValue() == channelId) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static class UniversalShareItem {

        public String imgUrl;
        public String desc;
        public String title;
        public String link;
        public String bigImgUrl;
        public int type;
        public ShareToWXBean wxBean;

        /**
         * Parameters land in differently named fields: textCopy goes to desc, qqTitle to title,
         * qqContent to link and qqImageUrl to bigImgUrl.
         */
        public UniversalShareItem(int type, String directImgUrl, String textCopy,
                String qqTitle, String qqContent, String qqImageUrl,
                ShareToWXBean mWeixinBean) {
            this.type = type;
            this.imgUrl = directImgUrl;
            this.desc = textCopy;
            this.title = qqTitle;
            this.link = qqContent;
            this.bigImgUrl = qqImageUrl;
            this.wxBean = mWeixinBean;

        }
    }
}
