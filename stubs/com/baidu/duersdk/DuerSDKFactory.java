/*
 * Hands out one shared StandInSdk, which creates each non-null module lazily under the instance's
 * lock and then reuses it; initSDK keeps only the application and ignores the id and key.
 */
package com.baidu.duersdk;

import android.app.Application;
import android.content.Context;

import com.baidu.duersdk.graph.GraphInterface;
import com.baidu.duersdk.graph.NullGraphImpl;
import com.baidu.duersdk.location.LocationInterface;
import com.baidu.duersdk.location.NullLocationImpl;
import com.baidu.duersdk.login.LoginInterface;
import com.baidu.duersdk.login.NullLoginImpl;
import com.baidu.duersdk.longconnect.LongConnectInterface;
import com.baidu.duersdk.message.MessageInterface;
import com.baidu.duersdk.nlp.NlpInterface;
import com.baidu.duersdk.nlp.NullNlpImpl;
import com.baidu.duersdk.statusevent.StatusEventInterface;
import com.baidu.duersdk.statusevent.SystemInterface;
import com.baidu.duersdk.sysinfo.SysInfoInterface;
import com.baidu.duersdk.tts.NullTTSImpl;
import com.baidu.duersdk.tts.TTSInterface;
import com.baidu.duersdk.upload.NullUploadImpl;
import com.baidu.duersdk.upload.UploadInterface;
import com.baidu.duersdk.voice.VoiceInterface;

/**
 * Stand-in for the voice SDK's entry (com.baidu.duersdk), which no registry serves. The speech
 * engine and the assistant's server are not rebuilt: recognition answers that no microphone engine
 * is there (VoiceStandIn), the other modules are the SDK's own null modules,
 * and the modules that need the assistant's server (messages, long connection, status events,
 * system info) are null.
 */
public final class DuerSDKFactory {
    private static DuerSDK sdk;

    private DuerSDKFactory() {
    }

    public static synchronized DuerSDK getDuerSDK() {
        if (sdk == null) {
            sdk = new StandInSdk();
        }
        return sdk;
    }

    private static final class StandInSdk implements DuerSDK {
        private Context context;
        private VoiceInterface voice;
        private LocationInterface location;
        private LoginInterface login;
        private TTSInterface tts;
        private NlpInterface nlp;
        private GraphInterface graph;
        private UploadInterface upload;

        @Override
        public void initSDK(Application application, String appId, String appKey) {
            context = application;
        }

        /** The application given to initSDK; the null modules accept none before it. */
        private Context context() {
            return context;
        }

        @Override
        public synchronized LoginInterface getBDLogin() {
            if (login == null) {
                // A module made before initSDK receives a null context and keeps it, because the
                // module is cached.
                login = new NullLoginImpl(context());
            }
            return login;
        }

        @Override
        public LongConnectInterface getLongConnectService() {
            return null;
        }

        @Override
        public StatusEventInterface getStatusEvent() {
            return null;
        }

        @Override
        public synchronized NlpInterface getNlp() {
            if (nlp == null) {
                nlp = new NullNlpImpl(context());
            }
            return nlp;
        }

        @Override
        public SysInfoInterface getSysInfo() {
            return null;
        }

        @Override
        public synchronized LocationInterface getBDLocation() {
            if (location == null) {
                location = new NullLocationImpl(context());
            }
            return location;
        }

        @Override
        public synchronized VoiceInterface getVoiceRecognize() {
            if (voice == null) {
                voice = new VoiceStandIn();
            }
            return voice;
        }

        @Override
        public synchronized TTSInterface getSpeech() {
            if (tts == null) {
                tts = new NullTTSImpl(context());
            }
            return tts;
        }

        @Override
        public synchronized GraphInterface getGraph() {
            if (graph == null) {
                graph = new NullGraphImpl(context());
            }
            return graph;
        }

        @Override
        public MessageInterface getMessageEngine() {
            return null;
        }

        @Override
        public synchronized UploadInterface getUpload() {
            if (upload == null) {
                upload = new NullUploadImpl(context());
            }
            return upload;
        }

        @Override
        public SystemInterface getSystem() {
            return null;
        }

        /**
         * destory releases no module and leaves the shared instance in place.
         */
        @Override
        public void destory() {
        }
    }
}
