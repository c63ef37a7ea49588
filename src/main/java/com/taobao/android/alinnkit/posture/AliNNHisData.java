/*
 * Pairs one posture output model with a float timestamp.
 */
package com.taobao.android.alinnkit.posture;

public class AliNNHisData {
    public AliNNPostureOutputModel model = null;
    public float timestamp = 0 ;
}
