/*
 * Fresco controller listener owned by an AtmeHeader; when the final image arrives, it resizes that
 * header's priority activity icon. onFinalImageSet casts the image info and hands it to
 * adjustHeightForImage, which runs the base handler and then sets the icon height to fit
 * contentWidth at the image's own ratio.
 */
package me.ele.star.atme.view;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

// Scales the priority activity icon's height to the loaded image's aspect ratio.
public class AtmeHeader$1 extends BaseControllerListener {
    public final AtmeHeader this$0;

    public AtmeHeader$1(AtmeHeader this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFinalImageSet(String id, final Object imageInfo, Animatable animatable) {
        this.adjustHeightForImage(id, (ImageInfo) imageInfo, animatable);
    }

    public void adjustHeightForImage(String id, ImageInfo imageInfo, Animatable animatable) {
        // Base handling runs first; the height is changed only when image info is present.
        super.onFinalImageSet(id, imageInfo, animatable);
        if (imageInfo != null) {
            // Width over height, e.g. a 750x300 image gives 2.5.
            float scale = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
            ViewGroup.LayoutParams vl = this.this$0.priorityActivityIcon.getLayoutParams();
            // With contentWidth 990 and scale 2.5 the height becomes 396 px, so the icon keeps the
            // image's proportions across the padded width.
            vl.height = (int) ((float) this.this$0.contentWidth / scale);
            this.this$0.priorityActivityIcon.setLayoutParams(vl);
        }

    }
}
