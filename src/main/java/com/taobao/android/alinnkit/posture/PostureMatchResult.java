/*
 * Immutable pair of a match template and the float score it received, both fixed when the object
 * is built.
 */
package com.taobao.android.alinnkit.posture;

public class PostureMatchResult {
    private final PostureMatchTemplate mMatchTemplate;
    private final float mScore;

    public PostureMatchResult(PostureMatchTemplate template, float score) {
        this.mMatchTemplate = template;
        this.mScore = score;
    }

    public float getScore() {
        return mScore;
    }

    public PostureMatchTemplate getMatchTemplate() {
        return mMatchTemplate;
    }
}
