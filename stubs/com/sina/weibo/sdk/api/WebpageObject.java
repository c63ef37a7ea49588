/* Stand-in for the Weibo share SDK, which no registry serves: a shared link with its thumbnail. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends MediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }
}
