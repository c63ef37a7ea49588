/*
 * Builds a Fresco image pipeline configuration whose network fetcher uses a caller-supplied OkHttp
 * client together with the context.
 */
package me.ele.star.waimaihostutils.net;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class FrescoConfigFactory extends OkHttpImagePipelineConfigFactory {
    /**
     * Returns a builder rather than a finished config, so callers can add more settings before
     * calling build().
     */
    public static ImagePipelineConfig.Builder createConfigBuilder(Context context, OkHttpClient okHttpClient){
        return ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new OkHttpContextNetworkFetcher(okHttpClient, context));
    }
}
