/*
 * Four detection states, each with a fixed integer index from 1 to 4 that getIndex returns.
 */
package com.taobao.android.alinnkit.posture;

public enum AliNNDetectResult {
    AliNNDetectResultUnknow(1),
    AliNNDetectResultReady(2),
    AliNNDetectResultSuccess(3),
    AliNNDetectResultFail(4);

    private int mIndex;

    private AliNNDetectResult(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
