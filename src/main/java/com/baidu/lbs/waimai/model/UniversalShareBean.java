/*
 * Collects per-channel share content keyed by channel name strings, and translates those names to
 * and from integer codes. Items are stored with addShareItem and read back through one getter per
 * channel, all of which go through getShareItemByName. getShareChannels turns the stored keys into
 * their codes using the static shareChannelMap.
 */
package com.baidu.lbs.waimai.model;

import java.util.HashMap;
import java.util.Map;

public class UniversalShareBean {

    private HashMap<String,UniversalShareItem> shareItemMap = new HashMap<String, UniversalShareItem>();

    public static class UniversalShareItem{
        // type 0: 图文分享
        public int type;
        public String title ;// shareTitle
        public String desc;  //shareContent
        public String link; //targeturl
        public String imgUrl; // imgurl
        public String bigImgUrl; //大图
        public UniversalShareItem(final int type ,final String imgUrl, final String desc, final String title,final String link,final String bigImgUrl) {
            this.type = type;
            this.imgUrl = imgUrl;
            this.desc = desc;
            this.title = title;
            this.link = link;
            this.bigImgUrl = bigImgUrl;

        }
    }

    /**
     * A second item for the same channel replaces the first. Keys outside shareChannelMap are
     * accepted here but make getShareChannels return null later.
     */
    public void addShareItem(final String shareChannel, UniversalShareItem shareItem){
        shareItemMap.put( shareChannel, shareItem);

    }

    public static String WXTIMELINE_CONENT =  "WXTimelineShare";
    public static String WXSESSION_CONENT =   "WXSessionShare";
    public static String QQZONE_CONENT =      "QQZoneShare";
    public static String QQFRIEND_CONENT =    "QQSessionShare";
    public static String WEIBO_CONENT =       "WeiboShare";
    public static String CLIPBOARD_CONENT =       "TextCopyShare";
    /**
     * Fixed name-to-code table with codes 1 to 6; both convertChannel and convertChannelId read
     * it.
     */
    public static HashMap<String,Integer> shareChannelMap = new HashMap<>();
    static{
        shareChannelMap.put(WXTIMELINE_CONENT,1);
        shareChannelMap.put(WXSESSION_CONENT,2);
        shareChannelMap.put(QQZONE_CONENT,3);
        shareChannelMap.put(QQFRIEND_CONENT,4);
        shareChannelMap.put(WEIBO_CONENT,5);
        shareChannelMap.put(CLIPBOARD_CONENT,6);
    }

    public UniversalShareItem getWXTimelineItem(){
        return getShareItemByName( WXTIMELINE_CONENT);
    }

    public UniversalShareItem getWXSessionItem(){
        return getShareItemByName( WXSESSION_CONENT);
    }

    public UniversalShareItem getQQZoneItem(){
        return getShareItemByName( QQZONE_CONENT);
    }

    public UniversalShareItem getQQSessionItem(){
        return getShareItemByName( QQFRIEND_CONENT);
    }

    public UniversalShareItem getWeiboItem(){
        return getShareItemByName( WEIBO_CONENT);
    }

    public UniversalShareItem getTextCopyItem(){
        return getShareItemByName( CLIPBOARD_CONENT );
    }


    // 图文分享不使用大图
    private UniversalShareItem getShareItemByName(String name){
        try{
            UniversalShareItem item =  shareItemMap.get( name );
            if( null == item) return null;
            // Clearing the big image changes the stored item itself, so later reads of this
            // channel also see null.
            if(item.type == 0){
                item.bigImgUrl = null;
            }
            return item;
        }catch (Exception ex ){

        }
        return null;
    }

    /**
     * The array length equals the number of stored channels, and the order follows HashMap
     * iteration, which is unspecified. For example, stored keys with codes 2 and 5 give {2,5} or
     * {5,2}.
     */
    public int[] getShareChannels(){
        int [] channels;
        try{
            channels = new int[shareItemMap.keySet().size()];
            int idx = 0;
            for( String channel : shareItemMap.keySet() ){
                channels[idx] = convertChannel( channel );
                ++idx;
            }
            return channels;
        }catch (Exception ex ){
        }
        // An unknown key makes convertChannel throw; the exception lands here and turns the whole
        // result into null.
        return null;
    }

    public static int convertChannel(final String channel){
        // Unboxing the map result throws NullPointerException for a name that is not in the table.
        return shareChannelMap.get(channel);
    }

    public static String convertChannelId( final int channel){
        for( Map.Entry<String,Integer> entry : shareChannelMap.entrySet() ){
            // Linear scan over the six entries; an unknown code yields an empty string.
            if( entry.getValue() == channel) return entry.getKey();
        }
        return "";
    }

}
