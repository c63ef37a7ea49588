/*
 * Holds one picked photo: its id, its original path, a selection flag and the path of a compressed
 * copy. It crosses Android components as a Parcelable. Equality and hashing use only the original
 * path, so lists find and remove items by path. compressImage fills compressedPath on a background
 * worker and then sets the volatile compressed flag, which callers check before using
 * compressedPath.
 */
package com.baidu.lbs.waimai.image;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.Schedulers;
import me.ele.star.waimaihostutils.utils.BitmapUtils;

import gpt.ErrorLogger;

import java.io.File;

public class ImageItem implements Parcelable {

    private String imageId;
    private String imagePath;
    private String compressedPath;// 压缩后的照片路径
    private boolean selected = false;// 照片是否已被选中
    /**
     * Volatile because the background worker writes it and the UI thread reads it. It is set only
     * after compressedPath, so true means the path is ready.
     */
    private volatile boolean compressed = false;

    /**
     * Reads fields in the same order writeToParcel writes them. compressedPath and compressed are
     * not carried, so an unparcelled item reports uncompressed until compressImage runs again.
     */
    protected ImageItem(Parcel in) {
        imageId = in.readString();
        imagePath = in.readString();
        selected = in.readByte() != 0;
    }

    public ImageItem(String imageId, String imagePath) {
        this.imageId = imageId;
        this.imagePath = imagePath;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }


    @Override
    public boolean equals(Object object) {
        // A null imagePath makes an item unequal to everything, itself included. hashCode returns
        // 0 in that case.
        if (object instanceof ImageItem) {
            if (imagePath == null) {
                return false;
            } else {

                return imagePath.equals(((ImageItem) object).getImagePath());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return imagePath == null ? 0 : imagePath.hashCode();
    }


    public boolean isCompressed() {
        return compressed;
    }

    /**
     * 压缩异步
     */
    public void compressImage() {
        // Runs on a pool thread. Files over 200 KB (204800 bytes) are compressed, while smaller or
        // missing files (length 0) reuse the original path. compressed becomes true even when
        // compression throws, and compressedPath then falls back to the original path.
        Schedulers.background().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                // getImagePath must be non-null here, since File rejects a null path.
                File file = new File(getImagePath());
                if (file.length() > 200 * 1024) {
                    try {
                        compressedPath = BitmapUtils.compressFileToCacheDir(file, 200 * 1024);
                    } catch (Exception e) {
                        //图片压缩失败
                        ErrorLogger.log(e);
                        compressedPath = imagePath;
                    }
                } else {
                    compressedPath = imagePath;
                }
                compressed = true;
            }
        });
    }
}
