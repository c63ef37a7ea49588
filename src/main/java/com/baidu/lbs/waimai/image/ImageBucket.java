/*
 * Parcelable, so an album can be written into a Parcel and rebuilt on the other side. count is
 * stored apart from imageList and is not kept in step with it by this class;
 * ImageFileHelper.addToBucket sets it to the list size after each add.
 */
package com.baidu.lbs.waimai.image;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the device's pictures: its name, the picture shown for it, and its pictures.
 */
public class ImageBucket implements Parcelable {

    private String bucketName;
    private ImageItem preview;
    private int count = 0;
    /**
     * Starts as an empty list, not null, unless setImageList or the parcel hands in null.
     */
    private List<ImageItem> imageList = new ArrayList<>();

    public ImageBucket(String bucketName, ImageItem preview) {
        this.bucketName = bucketName;
        this.preview = preview;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: name, preview, count, list.
     * Changing one side without the other garbles every field after the change.
     */
    protected ImageBucket(Parcel in) {
        bucketName = in.readString();
        preview = in.readParcelable(ImageItem.class.getClassLoader());
        count = in.readInt();
        imageList = in.createTypedArrayList(ImageItem.CREATOR);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketName);
        dest.writeParcelable(preview, flags);
        dest.writeInt(count);
        dest.writeTypedList(imageList);
    }

    public String getBucketName() {
        return bucketName;
    }

    public ImageItem getPreview() {
        return preview;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
