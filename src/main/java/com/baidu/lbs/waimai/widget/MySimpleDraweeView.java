/*
 * A Fresco drawee view that records whether it has been given an image source, readable through
 * isImageUriEmpty. Callers either pass a URI directly or store an ImageRequest with
 * setImageRequest and then call loadDraweeControllerObj, which builds and installs a controller
 * for it. Setting any controller marks the view as non-empty, and setting a URI marks it empty
 * only when that URI is null.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

public class MySimpleDraweeView extends SimpleDraweeView {

    /**
     * Starts true, so a view that never received a URI or controller reports itself empty.
     */
    private boolean imageUriEmpty = true;
    private ImageRequest imageRequest;

    public MySimpleDraweeView(Context context) {
        super(context);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isImageUriEmpty() {
        return imageUriEmpty;
    }

    public void setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    /**
     * Does nothing until setImageRequest has stored a non-null request. Passing the current
     * controller as the old one lets the Fresco builder reuse it.
     */
    public void loadDraweeControllerObj() {
        if (imageRequest != null) {
            imageUriEmpty = false;
            PipelineDraweeControllerBuilder b = Fresco.newDraweeControllerBuilder();
            DraweeController controller = b.setOldController(getController()).setImageRequest(imageRequest).build();
            setController(controller);
        }
    }

    @Override
    public void setController(DraweeController draweeController) {
        super.setController(draweeController);
        imageUriEmpty = false;
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Assigned after the super call, so this value replaces any written by the overridden
        // setController during that call.
        imageUriEmpty = (uri == null);
    }
}
