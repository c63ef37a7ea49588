package com.taobao.weaver.prefetch;

/** Stand-in for the data prefetch SDK: hears the outcome of one getData. */
public interface PrefetchListener {
    void onComplete(PrefetchResult data);

    void onError(PrefetchResult data);
}
