/*
 * Holds the settings for one motion check: a name, a detect state, a body joint, x and y ranges, a
 * duration, preconditions on other recognizers and history samples. A new recognizer starts with
 * both ranges set to -9999..9999 from mAliNNConfigMax, and hisDatas stays null until assigned.
 */
package com.taobao.android.alinnkit.posture;

import java.util.ArrayList;
import java.util.List;

public class AliNNMotionRecognizer {
    public static float mAliNNConfigMax = 9999;
    public static class AliNNRange {
        public float min = 0;
        public float max = 0;
    }

    public static AliNNRange AliNNRangeMake(float min,float max) {
        AliNNRange range = new AliNNRange();
        range.max = max;
        range.min = min;
        return range;
    }

    /**
     * Non-static inner class, so each instance must be created through an enclosing recognizer.
     */
    public class AliNNRecognizerPrecondition {
        public AliNNMotionRecognizer recognizer;
        public boolean requireSuccessed;
    }

    public String name;
    public AliNNDetectResult detectResult;
    public AliNNPosetureEnum bodyMap;
    public AliNNRange xRange;
    public AliNNRange yRange;
    public float duration;
    public List<AliNNRecognizerPrecondition> preconditions = new ArrayList<>();
    public List<AliNNHisData> hisDatas;

    public AliNNMotionRecognizer() {
        xRange = AliNNRangeMake(-mAliNNConfigMax,mAliNNConfigMax);
        yRange = AliNNRangeMake(-mAliNNConfigMax,mAliNNConfigMax);
    }

}
