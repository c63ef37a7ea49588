/*
 * A Fresco SimpleDraweeView that tracks whether an image has been assigned. An ImageRequest is
 * stored by setImageRequest and loaded only when applyImageRequest builds a controller from it.
 * The empty flag is cleared by any controller and set again only by a null Uri.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

public class MySimpleDraweeView extends SimpleDraweeView {

	private ImageRequest imageRequest;

	/**
	 * Starts true. Every setController clears it, and only setImageURI with a null Uri sets it
	 * back.
	 */
	private boolean empty = true;

	public MySimpleDraweeView(Context context) {
		super(context);
	}

	public MySimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setImageRequest(ImageRequest imageRequest) {
		this.imageRequest = imageRequest;
	}

	/**
	 * Does nothing until setImageRequest has stored a request. The old controller is handed to the
	 * builder for reuse.
	 */
	public void applyImageRequest() {
		if (imageRequest != null) {
			empty = false;
			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
					.setOldController(getController())
					.setImageRequest(imageRequest)
					.build();
			setController(draweeController);
		}
	}

	@Override
	public void setController(DraweeController draweeController) {
		super.setController(draweeController);
		empty = false;
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		empty = (uri == null);
	}
}
