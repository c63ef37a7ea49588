package com.taobao.windmill.bundle.container.core;

/** A container context that notes when a launch stage is reached (e.g. "storageLoading"). */
public interface StageRecorder {
    void recordStage(String stage);
}
