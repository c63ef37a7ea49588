/*
 * Renders each edited page into a final bitmap, stores it in the disk cache and reports all
 * results on the main thread. handle submits one job per page to a shared static thread pool, and
 * each job calls captureBitmap. captureBitmap captures the filtered GPU image, draws the mosaic,
 * graffiti paths and sticker child views on top, and falls back to the view's plain bitmap on
 * failure. Finished results are collected under a lock, and when their count reaches the page
 * count the list is sorted and posted through a Handler to the listener. Usage flags in
 * Constants.Statictis are set as filters, graffiti or stickers are found.
 */
package com.taobao.android.pissarro.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;
import com.taobao.android.pissarro.disk.DiskLruCacheHelper;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.Constants;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.SinglePointTouchView;
import com.taobao.android.pissarro.view.feature.impl.GraffitiFeature;
import com.taobao.android.pissarro.view.feature.impl.MosaicFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 实现对图片的修改和保存
 */

public class EffectManager {

    private Context mContext;
    /**
     * Shared by all instances. With 4 core threads and an unbounded LinkedBlockingQueue, extra
     * tasks wait in the queue, so the pool runs at most 4 threads at once.
     */
    static final ExecutorService mExecutor = new ThreadPoolExecutor(4, 200, 0L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("pissarro-effectmanger-pool"));
    /**
     * Guards each call's result list so the add, the size check and the callback happen together.
     */
    private Object mLockObj = new Object();
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the EffectManager; callbacks are delivered there.
     */
    private Handler mHandler = new Handler();

    public EffectManager(Context context) {
        mContext = context;
    }

    /**
     * Each page gets sequence i from its list index, so sorting can restore input order whichever
     * job finishes first. The listener fires once, after the last job adds its result; an empty
     * list submits no jobs and never calls it.
     */
    public void handle(final List<ImageMultipleEditFragment.PageItem> itemList, final OnCompleteListener onCompleteListener) {
        final List<Image> mHandledList = new ArrayList<Image>();
        for (int i = 0; i < itemList.size(); i++) {
            final ImageMultipleEditFragment.PageItem item  = itemList.get(i);
            final Image       image = new Image();
            image.setSequence(i);
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap      = captureBitmap(item);
                    // Here this is the Runnable, so its hash code is added to the time to tell
                    // apart jobs started in the same millisecond.
                    String name        = String.valueOf(System.currentTimeMillis() + this.hashCode());
                    String storePath   = DiskLruCacheHelper.syncStoreBitmap(mContext, bitmap, name);
                    image.setPath(storePath);
                    // Without the lock, two jobs could both see the full count, or neither could,
                    // so the listener would fire twice or never.
                    synchronized (mLockObj) {
                        mHandledList.add(image);
                        //所有的都图片已经处理完成
                        if (mHandledList.size() == itemList.size()) {
                            Collections.sort(mHandledList);
                            runOnMainThread(mHandledList, onCompleteListener);
                        }
                    }
                }
            });
        }
    }

    /**
     * Composes the layers in order: captured GPU image, mosaic composite, graffiti segments, then
     * stickers scaled from view coordinates to bitmap pixels. Any Exception or OutOfMemoryError
     * while layering discards the work and returns imageView.getBitmap().
     */
    public static Bitmap captureBitmap(ImageMultipleEditFragment.PageItem item) {
        Bitmap              bitmap        = null;
        GPUImageFilterTools.FilterType filterType = item.filterType;
        FeatureGPUImageView imageView     = item.getGPUImageView();
        Canvas              canvas        = null;
        MosaicFeature       mosaicFeature = null;
        Bitmap              temp          = null;
        GraffitiFeature     graffitiFeature = null;
        List<StickerEntity> stickers        = null;
        try {
            if (filterType != GPUImageFilterTools.FilterType.NORMAL) {
                Constants.Statictis.setIsUsageFilter(true);
            }
            temp = imageView.capture();
            bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight());
            // The canvas targets the returned bitmap, so every later layer is drawn into the
            // result.
            canvas = new Canvas(bitmap);
            //处理马赛克和涂鸦
            mosaicFeature = imageView.getMosaicFeature();
            if (mosaicFeature != null) {
                // The mosaic layer is drawn at the origin without scaling.
                temp = mosaicFeature.getCompositeBitmap();
                if (temp != null) {
                    canvas.drawBitmap(temp, 0.0f, 0.0f, null);
                }
            }
            graffitiFeature = imageView.getGraffitiFeature();
            if (graffitiFeature != null) {
                List<GraffitiFeature.Segment> segmentList = graffitiFeature.getSegments();
                // The graffiti flag is set only when at least one segment was drawn.
                if (!com.taobao.android.pissarro.util.Collections.isEmpty(segmentList)) {
                    for (GraffitiFeature.Segment segment : segmentList) {
                        canvas.drawPath(segment.getPath(), segment.getPaint());
                    }
                    Constants.Statictis.setIsUsageGraffiti(true);
                }
            }
            //处理贴图
            stickers = getStickerEntities(imageView);
            // Without stickers, the composed bitmap is returned and the sticker flag stays unset.
            if (stickers.isEmpty()) {
                return bitmap;
            }
            Constants.Statictis.setIsUsageSticker(true);
            // These ratios map view pixels to captured pixels; for example, a 2160-wide capture of
            // a 1080-wide view gives 2.0.
            float widthRatio = bitmap.getWidth() * 1.0f / imageView.getWidth();
            float heightRatio = bitmap.getHeight() * 1.0f / imageView.getHeight();
            for (StickerEntity entity : stickers) {
                Bitmap bitmapTemp = entity.bitmap;
                // The larger ratio is used on both axes so stickers keep their aspect ratio;
                // postScale changes the entity's matrix object in place.
                float scale = Math.max(widthRatio, heightRatio);
                Matrix matrix = entity.matrix;
                matrix.postScale(scale, scale);
                try {
                    // If scaling throws, the unscaled sticker bitmap is drawn instead.
                    bitmapTemp = Bitmap.createBitmap(bitmapTemp, 0, 0, bitmapTemp.getWidth(), bitmapTemp.getHeight(), matrix, true);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // The top-left corner is scaled by the same factor; for example, (100, 40) at 2.0
                // lands at (200, 80).
                int x = (int) (entity.leftTopPoint.x * scale);
                int y = (int) (entity.leftTopPoint.y * scale);
                canvas.drawBitmap(bitmapTemp, x, y, null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        //合成失败时使用原图
        bitmap = imageView.getBitmap();
        return bitmap;
    }

    /**
     * Posts to mHandler's looper so the listener receives the sorted list on that thread.
     */
    private void runOnMainThread(final List<Image> result, final OnCompleteListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(List<Image> results);
    }

    /**
     * One sticker's bitmap, transform and top-left point, all in view coordinates.
     */
    public static class StickerEntity {
        public Bitmap bitmap;
        public Matrix matrix;
        public Point  leftTopPoint;
    }

    /**
     * Scans only direct children. Each SinglePointTouchView becomes one entity in child order,
     * which is also the drawing order, so later children paint over earlier ones.
     */
    private static List<StickerEntity> getStickerEntities(FeatureGPUImageView featureGPUImageView) {
        List<StickerEntity> stickerEntityList = new ArrayList<>();
        int                 count             = featureGPUImageView.getChildCount();
        StickerEntity       entity            = null;
        SinglePointTouchView singlePointTouchView;
        View                view;
        for (int i = 0; i < count; i++) {
            view = featureGPUImageView.getChildAt(i);
            if (view instanceof SinglePointTouchView) {
                singlePointTouchView = (SinglePointTouchView) view;
                entity          = new StickerEntity();
                entity.matrix = singlePointTouchView.getImageMatrix();
                entity.bitmap = singlePointTouchView.getImageBitmap();
                entity.leftTopPoint = singlePointTouchView.getLeftTopCoordinate();
                stickerEntityList.add(entity);
            }
        }
        return stickerEntityList;
    }
}
