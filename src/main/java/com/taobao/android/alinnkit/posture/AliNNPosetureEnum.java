/*
 * Fourteen body keypoints, each with a fixed index from 0 to 13 that getIndex returns. The order
 * runs head, neck, left arm, right arm, left leg, right leg, each limb going from shoulder or hip
 * outward.
 */
package com.taobao.android.alinnkit.posture;

public enum AliNNPosetureEnum {
    AliNNPosetureBodyMapHead(0),
    AliNNPosetureBodyMapNeck(1),
    AliNNPosetureBodyMapLShoulder(2),
    AliNNPosetureBodyMapLElbow(3),
    AliNNPosetureBodyMapLWrist(4),
    AliNNPosetureBodyMapRShoulder(5),
    AliNNPosetureBodyMapRElbow(6),
    AliNNPosetureBodyMapRWrist(7),
    AliNNPosetureBodyMapLHip(8),
    AliNNPosetureBodyMapLKnee(9),
    AliNNPosetureBodyMapLAnkle(10),
    AliNNPosetureBodyMapRHip(11),
    AliNNPosetureBodyMapRKnee(12),
    AliNNPosetureBodyMapRAnkle(13);

    private int mIndex;

    private AliNNPosetureEnum(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
