/*
 * Writes one bitmap to the disk cache off the main thread and returns the stored path, or null
 * when the context has been collected or no bitmap was passed. Unless Pissarro is in artwork mode,
 * a bitmap larger than the screen-sized limit is scaled down before storing.
 */
package com.taobao.android.pissarro.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.disk.DiskLruCacheHelper;
import com.taobao.android.pissarro.external.BitmapSize;
import com.taobao.android.pissarro.util.BitmapSizeUtil;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 保存图片到本地磁盘缓存
 */
public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
    /**
     * The weak reference lets the context be collected while the task waits; doInBackground then
     * returns null.
     */
    private WeakReference<Context> mContextRef;



    public SaveImageTask(Context context) {
        this.mContextRef = new WeakReference<Context>(context);
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        String filePath = null;
        Context context = mContextRef.get();
        if (null == context) {
            return filePath;
        }
        BitmapSize size     = BitmapSizeUtil.getSize(context);
        Bitmap     bitmap   = bitmaps[0];
        if (null == bitmap) {
            return filePath;
        }
        //艺术照片没有宽高限制
        if (!Pissarro.instance().isArtwork() && (bitmap.getWidth() > size.getWidth() || bitmap.getHeight() > size.getHeight())) {
            Matrix matrix = new Matrix();
            // The smaller ratio fits both sides inside the limit and keeps the aspect ratio; for
            // example, 2160x1920 against 1080x1920 gives min(0.5, 1.0) = 0.5, or 1080x960.
            float scale = Math.min(size.getWidth() * 1.0f / bitmap.getWidth(), size.getHeight() * 1.0f / bitmap.getHeight());
            matrix.setScale(scale, scale);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // The cache key is the current time in milliseconds.
        filePath = DiskLruCacheHelper.syncStoreBitmap(context, bitmap, String.valueOf(new Date().getTime()));
        return filePath;
    }


}
