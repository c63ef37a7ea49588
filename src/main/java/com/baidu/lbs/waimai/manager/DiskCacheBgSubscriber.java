/*
 * Checks whether an image is in Fresco's disk cache. When the check finishes with true, it decodes
 * the cached file into a bitmap, stores it as the manager's second-floor background and notifies
 * the manager. If no file is found, loading goes back to the manager.
 */
package com.baidu.lbs.waimai.manager;

import android.graphics.BitmapFactory;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import me.ele.star.waimaihostutils.model.StartUpModel;

public class DiskCacheBgSubscriber extends BaseDataSubscriber<Void> {

    public final HomeStartUpManager manager;
    public final ImagePipeline imagePipeline;
    public final ImageRequest imageRequest;
    public final CacheKey cacheKey;
    public final StartUpModel.TopInfo topInfo;

    public DiskCacheBgSubscriber(HomeStartUpManager manager, ImagePipeline imagePipeline,
            ImageRequest imageRequest, CacheKey cacheKey, StartUpModel.TopInfo topInfo) {
        this.manager = manager;
        this.imagePipeline = imagePipeline;
        this.imageRequest = imageRequest;
        this.cacheKey = cacheKey;
        this.topInfo = topInfo;
    }

    @Override
    public void onNewResultImpl(DataSource<Void> dataSource) {
        // Intermediate results are ignored, and only the final result says whether the image is
        // cached.
        if (!dataSource.isFinished()) {
            return;
        }
        Boolean isInDiskCache = (Boolean) (Object) dataSource.getResult();
        // A null or false result does nothing, so no background is set or loaded here.
        if (isInDiskCache != null && isInDiskCache) {
            FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                    .getMainFileCache().getResource(cacheKey);
            if (resource != null) {
                HomeStartUpManager.getSecondFloorModel(manager).secondFloorBg = BitmapFactory.decodeFile(
                        resource.getFile().getAbsolutePath());
                HomeStartUpManager.notifySecondFloorBgLoaded(manager, topInfo);
            } else {
                // No resource was found under the key, so the manager loads the image through the
                // pipeline with the same request.
                HomeStartUpManager.loadSecondFloorBg(manager, imagePipeline, imageRequest, topInfo);
            }
        }
    }

    /**
     * Failures are ignored and leave the background unset.
     */
    @Override
    public void onFailureImpl(DataSource<Void> dataSource) {
    }
}
