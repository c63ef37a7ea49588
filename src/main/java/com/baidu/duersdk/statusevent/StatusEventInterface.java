/*
 * Declares the status-event entry point, which exposes a system-event reporter and an audio-player
 * reporter and inherits destory and isAvailable from CommonInterface.
 */
package com.baidu.duersdk.statusevent;

import com.baidu.duersdk.CommonInterface;

/**
 * 
 * reportStatusEvent sdk用于上传状态事件。
 */
public interface StatusEventInterface extends CommonInterface {
	/**
	 * Both constants name the same class, NullStatusEventImpl.
	 */
	static final String CLASSDEFAULTNAME = "com.baidu.duersdk.statusevent.NullStatusEventImpl";
	static final String CLASSIMPLNAME = "com.baidu.duersdk.statusevent.NullStatusEventImpl";

	/**
	 * 系统相关
	 * 
	 * @return
	 */
	SystemInterface getSystem();
	/**
	 * 语音播放相关
	 * 
	 * @return
	 */
	AudioPlayerInterface getAudioPlayer();
}
