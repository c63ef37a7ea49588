/*
 * Pairs a title with a decoded thumbnail bitmap, both public fields set by the constructor.
 */
package me.ele.star.share;

import android.graphics.Bitmap;

public class ShareThumbnail {
    public String title;
    public Bitmap thumbnail;

    public ShareThumbnail(String title, Bitmap thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }
}
