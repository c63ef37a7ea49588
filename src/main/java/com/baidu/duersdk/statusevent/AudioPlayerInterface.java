package com.baidu.duersdk.statusevent;

import com.baidu.duersdk.statusevent.model.AudioPlayerPayload;
import com.baidu.duersdk.statusevent.model.AudioPlayerStatus;

/**
 * 语音播放相关
 *
 */
public interface AudioPlayerInterface {

    /**
     * 播放该recoder时
     * @param payload
     * @param status
     * @param lisener
     */
    void playBackStarted(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener);

    /**
     * 播放该recoder时被停止
     * @param payload
     * @param status
     * @param lisener
     */
    void playbackStopped(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener);

    /**
     * 播放该recoder时快要完了
     * @param payload
     * @param status
     * @param lisener
     */
    void playbackNearlyFinished(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener);

    /**
     * 播放该recoder完成并没有新的内容可以播放时
     * @param payload
     * @param status
     * @param lisener
     */
    void playbackFinished(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener);

    /**
     * 定时间隔上报
     * @param payload
     * @param status
     * @param lisener
     */
    void progressReportIntervalElapsed(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener);

}
