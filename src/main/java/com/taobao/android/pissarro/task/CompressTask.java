/*
 * Turns one picked album image into an output Image by copying its path and sequence and reading
 * its EXIF rotation. Unless GIF support is on and the image is a GIF, it reads the decoded bounds
 * and compares them with the screen-sized limit from BitmapSizeUtil. An image that is too large,
 * of an unsupported type or rotated is decoded with downsampling, turned upright and written to
 * the disk cache, and the Image path then points at the cached file. Config is read once in the
 * constructor from the Pissarro singleton.
 */
package com.taobao.android.pissarro.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.crop.util.BitmapLoadUtils;
import com.taobao.android.pissarro.disk.DiskLruCacheHelper;
import com.taobao.android.pissarro.external.BitmapSize;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.other.MimeTypeCompat;
import com.taobao.android.pissarro.util.BitmapSizeUtil;
import com.taobao.android.pissarro.util.Utils;

/**
 * 压缩bitmap
 */
public class CompressTask extends AsyncTask<MediaImage, Void, Image> {
    /**
     * Read from the Pissarro singleton at construction; only its GIF support flag is used here.
     */
    private Config    mConfig;
    private Context mContext;

    public CompressTask(Context context) {

        this.mContext = context;
        mConfig = Pissarro.instance().getConfig();
    }

    @Override
    protected Image doInBackground(MediaImage... mediaImages) {
        // Only the first argument is processed, so execute must be given at least one MediaImage.
        MediaImage mediaImage = mediaImages[0];
        String sourcePath = mediaImage.getPath();
        Image image = new Image();
        // The source path is the default result and is replaced only when a compressed copy is
        // stored.
        image.setPath(sourcePath);
        image.setSequence(mediaImage.getSequence());
        // Rotation in degrees; any non-zero value forces a re-encode so the stored pixels are
        // upright.
        int orientation = Utils.readExifInterface(sourcePath);
        //支持gif时gif格式不进行压缩
        if (!mConfig.isSupportGif() || !MimeTypeCompat.isGIFType(mediaImage.getMimeType())) {
            //压缩到与屏幕宽高一致图片
            BitmapSize bitmapSize = BitmapSizeUtil.getSize(mContext);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            //判断是否需要压缩
            boolean isNeedCompress = true;
            // The original is kept only when all four checks pass. For example, with a 1080x1920
            // limit, an unrotated 1000x1500 image of a supported type is kept, but the same image
            // with orientation 90 is compressed.
            if (options.outWidth <= bitmapSize.getWidth() && options.outHeight <= bitmapSize.getHeight() && MimeTypeCompat.isSupportType(mediaImage.getMimeType()) && orientation == 0) {
                isNeedCompress = false;
            }
            if (isNeedCompress) {
                //需要压缩
                options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, bitmapSize.getWidth(), bitmapSize.getHeight());
                // The sample size comes from the bounds measured above, so the full decode must be
                // switched on only after it is computed.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(sourcePath, options);
                    if (orientation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        matrix.setRotate(orientation);
                        // With the rotation matrix and filtering, a new rotated bitmap is
                        // produced; at 90 or 270 degrees its width and height swap.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    // The cache key is the current time plus this task's hash code.
                    String  name         = String.valueOf(System.currentTimeMillis() + this.hashCode());
                    String  storePath    = DiskLruCacheHelper.syncStoreBitmap(mContext, bitmap, name);
                    image.setPath(storePath);
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
            }
        }
        return image;
    }

}
