/*
 * Receives a decoded image from a Fresco pipeline for the second-floor background. When the data
 * source finishes with a CloseableBitmap, it takes the underlying Bitmap, stores it on the
 * manager's second-floor model and notifies HomeStartUpManager with topInfo. Once a non-null
 * result reference was obtained, that reference and the data source are closed in a finally block.
 * Failures are ignored.
 */
package com.baidu.lbs.waimai.manager;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

import me.ele.star.waimaihostutils.model.StartUpModel;

public class ImageBgSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    public final HomeStartUpManager manager;
    public final StartUpModel.TopInfo topInfo;

    public ImageBgSubscriber(HomeStartUpManager manager, StartUpModel.TopInfo topInfo) {
        this.manager = manager;
        this.topInfo = topInfo;
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Only the final result is used; progressive or intermediate results return early.
        if (!dataSource.isFinished()) {
            return;
        }

        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
        if (imageReference != null) {
            Bitmap bitmap = null;
            try {
                // Results that are not CloseableBitmap leave bitmap null, so nothing is stored or
                // notified, but the resources are still closed.
                if (imageReference.get() instanceof CloseableBitmap) {
                    bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
                }
                // A recycled bitmap is skipped, since drawing it would fail.
                if (bitmap != null && !bitmap.isRecycled()) {
                    HomeStartUpManager.getSecondFloorModel(manager).secondFloorBg = bitmap;
                    HomeStartUpManager.notifySecondFloorBgLoaded(manager, topInfo);
                }
            } finally {
                imageReference.close();
                dataSource.close(); // 上述2个close方法如未调用，会导致内存泄漏！
            }
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
