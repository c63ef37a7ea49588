package com.baidu.duersdk.statusevent;

/**
 * 音量控制
 *
 */

public interface SpeakerInterface {
    /**
     * 本地音量控制时，将调整音量的通知发送到服务器
     * @param volumeStatus 音量值
     */
    void volumeChanged(int volumeStatus, StatusEventLisener lisener);

    /**
     * 静音状态改变时的通知
     */
    void muteChanged(boolean mutestatus, int volumeStatus, StatusEventLisener lisener);
}
