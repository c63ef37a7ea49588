/*
 * Starts a Fresco ImagePipelineConfig builder whose network fetcher is a WMOkHttpNetworkFetcher
 * wrapping the given OkHttpClient and context; callers finish and build the configuration
 * themselves.
 */
package com.baidu.lbs.waimai.waimaihostutils.net;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class WMOkHttpImagePipelineConfigFactory extends OkHttpImagePipelineConfigFactory {
    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context)
            .setNetworkFetcher(new WMOkHttpNetworkFetcher(okHttpClient, context));
    }
}
