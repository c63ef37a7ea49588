package com.baidu.lbs.waimai.widget.voice;

/**
 * A voice assistant bubble that plays its entry animation when the assistant adds it.
 */
public interface VoiceAnimatable {

    void startAnim();
}
