/*
 * Holds a share's title, description, target URL and image URL as public fields, all set by the
 * constructor.
 */
package me.ele.star.share;

public class ShareInfo3 {
    public String title;
    public String description;
    public String url;
    public String imageUrl;

    public ShareInfo3(String title, String description, String url, String imageUrl) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
