package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

/**
 * Stand-in for the cloud SDK's image loader callback (com.baidu.cloudsdk.common.imgloader), which
 * no registry serves.
 */
public class AsyncImageLoader {
    public interface IAsyncImageLoaderListener {
        void onComplete(Bitmap result);
    }
}
