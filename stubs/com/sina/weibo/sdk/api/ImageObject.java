/* Stand-in for the Weibo share SDK, which no registry serves: a shared image. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends MediaObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
