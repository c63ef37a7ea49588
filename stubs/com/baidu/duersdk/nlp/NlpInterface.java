package com.baidu.duersdk.nlp;

import com.baidu.duersdk.CommonInterface;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.nlp), which no registry serves: word segmentation.
 */
public interface NlpInterface extends CommonInterface {
    boolean wordSegment(String toSegSentence, ISegResultListener listener);
}
