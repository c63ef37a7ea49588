/*
 * Shows a row of photo slots for a list of files, plus at most one extra slot without a photo,
 * inside the root_view container inflated from add_photo_view. Callers pass the files, the
 * isNeedPhoto flag and a click listener through setPhotoList. That method stores the list and
 * rebuilds every child from scratch. imageNum caps how many slots a row can hold, so it must be
 * set before setPhotoList to take effect.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.File;
import java.util.List;

public class AddPhotoView extends LinearLayout {

	private Context context;

	private LinearLayout rootView;

	/**
	 * Maximum number of slots in the row, 3 by default; it is only read when the row is rebuilt.
	 */
	private int imageNum = 3;

	private List<File> photoList;

	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}

	public AddPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public AddPhotoView(Context context) {
		super(context);
		this.initView(context);
	}

	public AddPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(this.context, R.layout.add_photo_view, this);
		rootView = (LinearLayout) this.findViewById(R.id.root_view);
	}

	public void setPhotoList(List<File> list, boolean isNeedPhoto,
			ImgPhotoView.OnPhotoViewClickListener listener) {
		this.photoList = list;
		refreshPhotos(isNeedPhoto, listener);
	}

	private void refreshPhotos(boolean isNeedPhoto,
			ImgPhotoView.OnPhotoViewClickListener listener) {
		// The row is rebuilt on every call, so the previous slots and their listeners are dropped.
		rootView.removeAllViews();
		if (Utils.hasContent(photoList)) {
			int size = photoList.size();
			// Files beyond imageNum are not shown; e.g. 5 files with imageNum 3 give realnum 3.
			int realnum = size > imageNum ? imageNum : size;
			for (int i = 0; i < imageNum; i++) {
				// When the files run out, one extra slot without an image is appended and the
				// method returns, so at most one such slot appears. For example, imageNum 3 with 1
				// file gives a photo at index 0 and the extra slot at index 1. When the files fill
				// every slot, no extra slot is added.
				if (i >= realnum) {
					ImgPhotoView nextImgPhotoView = new ImgPhotoView(context);
					nextImgPhotoView.setIsFirst(false, isNeedPhoto);
					LayoutParams attributes = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					attributes.setMargins(10, 0, 0, 0);
					nextImgPhotoView.setViewClickListener(listener);
					rootView.addView(nextImgPhotoView, attributes);
					return;
				}
				ImgPhotoView imgPhotoView = new ImgPhotoView(context);
				if (i == 0) {
					imgPhotoView.setIsFirst(true, isNeedPhoto);
				} else {
					imgPhotoView.setIsFirst(false, isNeedPhoto);
				}
				LayoutParams attributes = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				attributes.setMargins(10, 0, 0, 0);
				imgPhotoView.displayImage(photoList.get(i).getAbsolutePath());
				imgPhotoView.setViewClickListener(listener);
				rootView.addView(imgPhotoView, attributes);
			}
		} else {
			// When Utils.hasContent rejects the list, a single slot flagged as first is added,
			// with no margin and no image.
			ImgPhotoView iFirstImgPhotoView = new ImgPhotoView(context);
			iFirstImgPhotoView.setIsFirst(true, isNeedPhoto);
			iFirstImgPhotoView.setViewClickListener(listener);
			rootView.addView(iFirstImgPhotoView);
		}
	}
}
