/*
 * Stands in for the word segmentation service when no real engine is present: it reports itself
 * unavailable and refuses every segmentation request without calling the listener.
 */
package com.baidu.duersdk.nlp;

import android.content.Context;

public class NullNlpImpl implements NlpInterface {
    private Context mContext = null;

    public NullNlpImpl(Context context) {
        mContext = context;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean wordSegment(final String toSegSentence, final ISegResultListener listener) {
        return false;
    }

    @Override
    public void destory() {

    }
}
