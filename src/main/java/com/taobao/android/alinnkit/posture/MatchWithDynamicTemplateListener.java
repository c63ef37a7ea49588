package com.taobao.android.alinnkit.posture;

import java.util.List;

/**
 * Callback to report the match result
 */
public interface MatchWithDynamicTemplateListener {
    /**
     * Receives the matched recognizers; onFailed is the error path and receives the cause.
     */
    void onSucceeded(List<AliNNMotionRecognizer> matchTemplates);

    void onFailed(Throwable throwable);

    void onProgressUpdate(boolean show);
}
