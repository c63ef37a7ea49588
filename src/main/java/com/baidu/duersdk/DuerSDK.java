/*
 * Declares the SDK's public entry point. It has an init call that takes the application with an
 * app id and key, one accessor per service interface (login, long connection, voice, TTS,
 * messaging and others), and destory to release resources.
 */
package com.baidu.duersdk;

import android.app.Application;

import com.baidu.duersdk.graph.GraphInterface;
import com.baidu.duersdk.location.LocationInterface;
import com.baidu.duersdk.login.LoginInterface;
import com.baidu.duersdk.longconnect.LongConnectInterface;
import com.baidu.duersdk.message.MessageInterface;
import com.baidu.duersdk.nlp.NlpInterface;
import com.baidu.duersdk.statusevent.StatusEventInterface;
import com.baidu.duersdk.statusevent.SystemInterface;
import com.baidu.duersdk.sysinfo.SysInfoInterface;
import com.baidu.duersdk.tts.TTSInterface;
import com.baidu.duersdk.upload.UploadInterface;
import com.baidu.duersdk.voice.VoiceInterface;

/**
 * duersdk主接口
 */

public interface DuerSDK {

    /**
     * DuerSDKImpl ignores this call when the context is null or initialization already ran. Its
     * getters return null until this call has run.
     */
    void initSDK(Application context, String appId, String appKey);

    LoginInterface getBDLogin();

    LongConnectInterface getLongConnectService();

    StatusEventInterface getStatusEvent();

    NlpInterface getNlp();

    SysInfoInterface getSysInfo();

    LocationInterface getBDLocation();

    VoiceInterface getVoiceRecognize();

    TTSInterface getSpeech();

    GraphInterface getGraph();

    MessageInterface getMessageEngine();

    UploadInterface getUpload();

    SystemInterface getSystem();

    void destory();
}
