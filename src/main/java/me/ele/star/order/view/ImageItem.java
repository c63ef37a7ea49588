/*
 * Holds one picked image, identified by its path, with a marked flag, Parcel support and
 * background compression. Only the id, path and marked flag travel through a Parcel, so a
 * recreated item has no compressed path and isCompress false. After uploadImageCompress, callers
 * should wait for getIsCompress to return true before reading getImageCompressPath.
 */
package me.ele.star.order.view;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.Schedulers;
import me.ele.star.waimaihostutils.utils.BitmapUtils;

import java.io.File;

public class ImageItem implements Parcelable {

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {

        @Override
        public ImageItem createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return createItemArray(size);
        }

        public ImageItem createItem(Parcel source) {
            return new ImageItem(source);
        }

        public ImageItem[] createItemArray(int count) {
            return new ImageItem[count];
        }
    };
    /**
     * 200 * 1024 = 204800 bytes; it is both the size threshold and the target size passed to the
     * compressor.
     */
    public static final int IMG_LIMIT = 200 * 1024;
    public String imageId;
    public String imagePath;
    public String imageCompressPath;
    public boolean isMarked = false;
    /**
     * Volatile because the background worker writes it; since it is written after
     * imageCompressPath, a reader that sees true also sees the finished path.
     */
    public volatile boolean isCompress = false;

    /**
     * Reads must follow the write order in writeToParcel: id, path, then the marked byte.
     */
    public ImageItem(Parcel parcel) {
        imageId = parcel.readString();
        imagePath = parcel.readString();
        isMarked = parcel.readByte() == 0 ? false : true;
    }

    public ImageItem(String id, String path) {
        imageId = id;
        imagePath = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
        dest.writeByte((byte) (isMarked ? 1 : 0));
    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageCompressPath() {
        return imageCompressPath;
    }

    public void setMarked() {
        isMarked = true;
    }

    public void setUnMarked() {
        isMarked = false;
    }

    public boolean isMarked() {
        return isMarked;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by path alone, so an item whose path is null equals nothing, not even
        // itself.
        return obj instanceof ImageItem && imagePath != null && imagePath.equals(((ImageItem) obj).getImagePath());
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the same path.
        return imagePath == null ? 0 : imagePath.hashCode();
    }

    public boolean getIsCompress() {
        return isCompress;
    }

    // Compresses the image in the background when it is larger than IMG_LIMIT bytes.
    public void uploadImageCompress() {
        // isCompress is set last and is set even when compression throws. In that case
        // imageCompressPath falls back to the original path.
        Schedulers.background().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                File f = new File(getImagePath());
                // A 300000-byte file exceeds 204800 and is compressed; one of exactly 204800 bytes
                // keeps its original path, as does a missing file, whose length reads as 0.
                if (f.length() > IMG_LIMIT) {
                    try {
                        imageCompressPath = BitmapUtils.compressFileToCacheDir(f, IMG_LIMIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageCompressPath = imagePath;
                    }
                } else {
                    imageCompressPath = imagePath;
                }
                isCompress = true;
            }
        });
    }
}
