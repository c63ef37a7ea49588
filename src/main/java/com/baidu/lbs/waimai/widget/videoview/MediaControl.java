/*
 * Implementers get five callbacks with no return values; only updateOnBuffer and netWorkView carry
 * data.
 */
package com.baidu.lbs.waimai.widget.videoview;

/**
 * 视频控制层：WMVideoView在缓冲、出错、恢复网络和播放准备好时回调它。
 */
public interface MediaControl {

    void hideLoading();

    void rePlay();

    void updateOnBuffer(int percent);

    void setTime();

    void netWorkView(boolean goOn);
}
