/*
 * Holds one picked image by id and path, plus a marked flag, and can be passed between components
 * as a Parcelable. Equality and hashCode both rest on the path alone. uploadImageCompress settles
 * the path to use on a background worker, and callers poll getIsCompress before reading
 * getImageCompressPath.
 */
package com.rallavik.order.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.lbs.waimai.waimaihostutils.utils.BitmapUtil;

import rx.functions.Action0;
import trace.TaskScheduler;

import java.io.File;

public class ImageItem implements Parcelable {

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
  /**
   * Size threshold in bytes: 200 * 1024 = 204800. Files at or below it are not compressed.
   */
  private static final int IMG_LIMIT = 200 * 1024;
  private String imageId;
  private String imagePath;
  /**
   * 是否选中
   */
  private boolean isMarked = false;
  private String imageCompressPath;

  /**
   * Volatile, so threads polling getIsCompress see the worker's write. Because it is written after
   * imageCompressPath, a reader that sees true also sees that path.
   */
  private volatile boolean isCompress = false;

  /**
   * Reads fields in the same order writeToParcel writes them. The compress path and flag are not
   * carried, so a restored item starts uncompressed.
   */
  protected ImageItem(Parcel in) {
    imageId = in.readString();
    imagePath = in.readString();
    isMarked = in.readByte() != 0;
  }

  public ImageItem(String imageId, String imagePath) {
    this.imageId = imageId;
    this.imagePath = imagePath;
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
    // Ids and marked flags play no part, and an item whose path is null is equal to nothing.
    if (obj instanceof ImageItem && imagePath != null) {
      return imagePath.equals(((ImageItem) obj).getImagePath());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return imagePath == null ? 0 : imagePath.hashCode();
  }

  public boolean getIsCompress() {
    return isCompress;
  }

  /**
   * Schedules work on a TaskScheduler worker and returns at once; getIsCompress turns true when
   * the work ends. imageCompressPath then holds either the compressed file or the original path
   * for small files or when compression fails.
   */
  public void uploadImageCompress() {
    TaskScheduler.getScheduler().createWorker().schedule(new Action0() {
      @Override
      public void call() {

        File file = new File(getImagePath());
        // File.length returns 0 for a missing file, so a missing path counts as small and is kept
        // as it is.
        if(file.length()>IMG_LIMIT){
          try {
            // If compression throws, imageCompressPath falls back to the original path.
            imageCompressPath = BitmapUtil.compressImage(
                    file, IMG_LIMIT);
          } catch (Exception e) {
            e.printStackTrace();
            imageCompressPath = imagePath;
          }
        }else{
          imageCompressPath=imagePath;
        }

        // Set last, so the path is already stored when a poller sees true.
        isCompress = true;
      }
    });

  }

}
