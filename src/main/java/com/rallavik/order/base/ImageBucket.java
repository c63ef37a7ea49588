/*
 * Parcelable holder for a named set of image items, with a preview item and a separately stored
 * count. writeToParcel writes count, name, preview and list in that order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in the same order. Changing the order on
 * one side alone would misread every later field.
 */
package com.rallavik.order.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallavik.order.view.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket implements Parcelable {

	/**
	 * Name constant for the bucket that holds every photo.
	 */
	public static final String ALL_PHOTO_BUCKET = "所有照片"; //所有照片

	/**
	 * Name constant for the bucket used for previewing photos.
	 */
	public static final String PREVIEW_PHOTO_BUCKET = "预览照片"; //预览照片

	/**
	 * Changing imageList does not update count; it changes only through setCount or unparceling.
	 */
	private int count = 0; //图片数量
	private String bucketName; // 该图片集的名字
	private ImageItem preview;

	private List<ImageItem> imageList = new ArrayList<>();

	private ImageBucket(Parcel in) {
		count = in.readInt();

		bucketName = in.readString();
		preview = in.readParcelable(ImageItem.class.getClassLoader());
		// createTypedArrayList with ImageItem.CREATOR reads back the list that writeTypedList
		// wrote.
		imageList = in.createTypedArrayList(ImageItem.CREATOR);
	}

	public ImageBucket(String bucketName, ImageItem preview) {
		this.bucketName = bucketName;
		this.preview = preview;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(count);
		dest.writeString(bucketName);
		dest.writeParcelable(preview, flags);
		dest.writeTypedList(imageList);
	}

	public static final Creator<ImageBucket> CREATOR = new Creator<ImageBucket>() {
		@Override
		public ImageBucket createFromParcel(Parcel in) {
			return new ImageBucket(in);
		}

		@Override
		public ImageBucket[] newArray(int size) {
			return new ImageBucket[size];
		}
	};

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ImageItem getPreview() {
		return preview;
	}

	public void setPreview(ImageItem preview) {
		this.preview = preview;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public List<ImageItem> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageItem> imageList) {
		this.imageList = imageList;
	}

	@Override
	public String toString() {
		// Reports the size of imageList, not the stored count.
		return bucketName + " size: " + imageList.size();
	}
}
