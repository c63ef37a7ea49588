/*
 * Holds the result of a decode, which is either a still Bitmap or an animated image, together with
 * the CloseableRef handle it came from and an optional dirty Rect. The type is fixed once, in the
 * constructor, from whether a bitmap was passed. Callers check isRecycled or hasImage before use,
 * and dispose releases the handle and the animated image.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.Rect;

// <editor-fold desc="Decoded Image Class" defaultstate="collapsed">
public class DecodedImage implements Closeable2 {
    public static final int TYPE_BITMAP = 0x1;
    public static final int TYPE_ANIMATED = 0x2;

    private CloseableRef imageRef;
    private final Bitmap bitmap;
    private final com.taobao.pexode.animate.a animatedImage;

    private final Rect dirtyRect;
    private final int type;

    public DecodedImage(CloseableRef imageRef, Bitmap bitmap) {
        this(imageRef, bitmap, null, null);
    }

    public DecodedImage(CloseableRef imageRef, Bitmap bitmap,
                        com.taobao.pexode.animate.a animatedImage,
                        Rect dirtyRect) {
        // TYPE_BITMAP wins whenever a bitmap is non-null, even if an animated image is also
        // passed; with both null the type is TYPE_ANIMATED and hasImage returns false.
        if (bitmap != null)
            type = TYPE_BITMAP;
        else
            type = TYPE_ANIMATED;
        this.imageRef = imageRef;
        this.bitmap = bitmap;
        this.animatedImage = animatedImage;
        this.dirtyRect = dirtyRect;
    }

    public boolean isRecycled() {
        // A null handle counts as recycled, so an image built with a null imageRef always reports
        // recycled.
        return imageRef == null || imageRef.recycled;
    }

    public CloseableRef getImageRef() {
        return imageRef;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getRect() {
        return dirtyRect;
    }

    public com.taobao.pexode.animate.a getAnimatedImage() {
        return animatedImage;
    }

    public boolean isBitmap() {
        return type == TYPE_BITMAP;
    }

    public boolean hasImage() {
        return (type == TYPE_BITMAP && bitmap != null)
                || (type == TYPE_ANIMATED && animatedImage != null);
    }

    @Override
    public void dispose() {
        // imageRef is kept after release, so isRecycled afterwards depends only on the handle's
        // own recycled flag.
        if (imageRef != null) {
            imageRef.release();
        }
        if (animatedImage != null) {
            animatedImage.dispose();
        }
    }

    @Override
    public String toString() {
        return "DecodedImage(type=" + type + ", bitmap=" + bitmap + ", animated=" + animatedImage + ")";
    }
}
// </editor-fold>
