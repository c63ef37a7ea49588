package com.rallavik.router.reactnative;

/**
 * Per-plugin download state; a failed download is recorded as DOWNLOADING, so after a batch ends
 * that value means failure.
 */
public enum ReactPluginUpdateState {
    DEFAULT(-1),
    DOWNLOADING(0),
    DOWNLOADED(1);

    public int value;

    private ReactPluginUpdateState(int value){
        this.value = value;
    }
}
