package com.baidu.lbs.waimai.wxapi;

import android.graphics.Bitmap;

/**
 * An image to share to WeChat: given by its address, the bitmap is set once it has loaded.
 */
public class ShareImageData {

    public String imageUrl;
    public Bitmap bitmap;

    public ShareImageData(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
