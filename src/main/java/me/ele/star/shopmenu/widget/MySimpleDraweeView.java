/*
 * A Fresco drawee view that records in needsImageLoad whether an image still has to be loaded. A
 * request can be stored with setImageRequest and applied later.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 记录是否还需要加载图片的SimpleDraweeView
 *
 */
public class MySimpleDraweeView extends SimpleDraweeView {

  /**
   * Starts true and is cleared by setController or applyImageRequest. setImageURI sets it back to
   * true for a null uri.
   */
  public boolean needsImageLoad = true;

  public boolean isNeedsImageLoad() {
    return needsImageLoad;
  }

  public ImageRequest imageRequest;

  public MySimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MySimpleDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MySimpleDraweeView(Context context) {
    super(context);
  }

  public void setImageRequest(ImageRequest request) {
    imageRequest = request;
  }

  public void applyImageRequest() {
    // With no stored request nothing happens and the flag keeps its value.
    if (imageRequest != null) {
      needsImageLoad = false;

      // Passing the current controller as the old one lets Fresco reuse it instead of building a
      // new one.
      DraweeController ctrl = Fresco.newDraweeControllerBuilder()
          .setOldController(getController())
          .setImageRequest(imageRequest)
          .build();

      setController(ctrl);
    }
  }

  @Override
  public void setController(DraweeController draweeController) {
    super.setController(draweeController);
    needsImageLoad = false;
  }

  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    // Assigned after the super call, so the result depends only on uri even if the super call goes
    // through setController.
    needsImageLoad = uri != null ? false : true;
  }
}
