/*
 * Groups photos under a bucket name with a preview image and a count, and can be sent through a
 * Parcel. writeToParcel and the private Parcel constructor must keep the same order (count,
 * bucketName, preview, then the image list); changing one without the other misreads the data.
 * CREATOR is the hook Android uses to rebuild instances.
 */
package me.ele.star.order.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.view.ImageItem;

public class ImageBucket implements Parcelable {

    public static final String PREVIEW_PHOTO_BUCKET = "预览照片";

    public static final String ALL_PHOTO_BUCKET = "所有照片";

    /**
     * count is stored on its own and is not updated when imageList changes, so it can differ from
     * imageList.size().
     */
    public int count = 0;

    public ImageItem preview;

    public List<ImageItem> imageList = new ArrayList<>();

    public String bucketName;

    private ImageBucket(Parcel in) {
        count = in.readInt();
        bucketName = in.readString();
        // ImageItem's class loader is passed so the nested Parcelable can be resolved when read
        // back.
        preview = in.readParcelable(ImageItem.class.getClassLoader());
        // Builds a new list from the entries written by writeTypedList, replacing the default
        // empty list.
        imageList = in.createTypedArrayList(ImageItem.CREATOR);
    }

    /**
     * Starts with count 0 and an empty image list.
     */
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
        // Reads imageList.size(), so this throws NullPointerException if setImageList was given
        // null.
        return bucketName + " size: " + imageList.size();
    }
}
