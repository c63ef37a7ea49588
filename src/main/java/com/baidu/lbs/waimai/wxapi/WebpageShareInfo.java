package com.baidu.lbs.waimai.wxapi;

/**
 * A web page to share to WeChat: its thumbnail's address, description, title and link.
 */
public class WebpageShareInfo {

    public String thumbUrl;
    public String description;
    public String title;
    public String webpageUrl;

    public WebpageShareInfo(String thumbUrl, String description, String title, String webpageUrl) {
        this.thumbUrl = thumbUrl;
        this.description = description;
        this.title = title;
        this.webpageUrl = webpageUrl;
    }
}
