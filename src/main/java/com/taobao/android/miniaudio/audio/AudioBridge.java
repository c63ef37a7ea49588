/*
 * Plays audio for a script bridge, with each audio instance keyed by an integer id that maps to a
 * MediaPlayer, its reply context, its last status and its load parameters, all held in shared
 * maps. load creates or reuses the player, records options and starts asynchronous preparation.
 * The prepared, completion and error listeners then update the status map and trigger autoplay,
 * loop restart or an error reply. play, pause and stop check their arguments and delegate to
 * private helpers that branch on the stored status. Audio focus is requested on each play that
 * reaches the focus step, and is given up once no instance is in playing status; the focus
 * listener pauses, resumes, ducks or stops instances as focus changes.
 */
package com.taobao.android.miniaudio.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioBridge extends JSBridge {

    static String TAG = "AudioBridge";

    /**
     * Keys read from bridge parameters and written to reply maps, the status codes stored in
     * statusMap, and the code strings put in error replies.
     */
    static class AudioConstants {
        static String KEY_PLTYTYPE = "mediaType";
        static String CAN_PLAY_TYPE_PROBABLY = "probably";
        static String CAN_PLAY_TYPE_MAYBE = "maybe";
        static String CAN_PLAY_TYPE_NONE = "";

        static String KEY_ID = "instanceId";
        static String KEY_URL = "url";
        static String KEY_AUTOPLAY = "autoplay";
        static String KEY_LOOP = "loop";
        static String KEY_VOLUME = "volume";

        static String KEY_STATUS = "status";
        static String KEY_VALUE = "value";
        static String KEY_DURATION = "duration";
        /**
         * Milliseconds, as passed to Handler.postDelayed, between a completion and the loop check
         * that may replay the instance.
         */
        static long delay = 100;

        static String KEY_ERR_CODE = "code";
        static String KEY_ERR_MESSAGE = "message";

        /* 媒体播放状态 */
        static int MEDIA_STATUS_INIT = 1;
        static int MEDIA_STATUS_READY = 2;
        static int MEDIA_STATUS_PLAYING = 3;
        static int MEDIA_STATUS_PAUSE = 4;
        static int MEDIA_STATUS_ENDED = 5;
        static int MEDIA_STATUS_ERROR = 6;

        /* 媒体加载错误信息 */

        static String MEDIA_ERR_ABORTED = "1";
        /**
         * onError reports every MediaPlayer error with this code, whatever its what and extra
         * values are.
         */
        static String MEDIA_ERR_NETWORK = "2";
        static String MEDIA_ERR_DECODE = "3";
        static String MEDIA_ERR_SRC_NOT_SUPPORTED = "4";
        static String MEDIA_ERR_OTHER = "5";

    }

    /**
     * Filled from the first bridge call that carries a context; the focus request and release use
     * it.
     */
    Context mContext = null;

    /**
     * Generated ids start at 1 and are used only when load gets no instanceId; -1 serves as the
     * "absent" marker.
     */
    private AtomicInteger generateId = new AtomicInteger(1);

    /* Map集合定义 */
    private Map<Integer, MediaPlayer> mediaMap = new HashMap<Integer, MediaPlayer>();
    /**
     * Holds the context from the latest load for each id; all later replies for that id go to it,
     * including those raised by listeners and focus changes.
     */
    private Map<Integer, a> contextMap = new HashMap<Integer, a>();
    /**
     * Last known status per id, using the MEDIA_STATUS_* codes; _play_ decides what to do from
     * this value rather than from the player alone.
     */
    private Map<Integer, Integer> statusMap = new HashMap<Integer, Integer>();
    /**
     * Holds the data of the first load for an id, since a reload does not replace it; onPrepared
     * adds the duration, which _play_ reads to choose a focus type.
     */
    private Map<Integer, JSONObject> paramsMap = new HashMap<Integer, JSONObject>();

    /* 初始化完成后是否自动播放的集合 */
    private List<Integer> autoStartPlayWhenReady = new ArrayList<Integer>();

    /* 播放结束时需要循环播放的集合 */
    private List<Integer> loopWhenPlayEnded = new ArrayList<Integer>();

    /* 因为失去焦点而暂停播放的集合 */
    private List<Integer> pausedWhenLoseAudioFocus = new ArrayList<Integer>();

    private AudioManager mAudioManager = null;
    /**
     * Set when fetching the manager or requesting focus throws, and never cleared here; once true,
     * _play_ goes ahead even when focus is refused.
     */
    boolean mHasErrorInGainAudioFocus = false;
    /**
     * Bound to the main looper, so delayed loop replays run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These listener instances are shared by every player, so each callback recovers its id
     * through getIdByPlayer.
     */
    WXAudioOnPreparedListener mPreparedListener = new WXAudioOnPreparedListener();
    WXAudioOnCompletionListener mCompletionListener = new WXAudioOnCompletionListener();
    WXAudioOnErrorListener mErrorListener = new WXAudioOnErrorListener();
    private WXAudioFocusListener mAudioFocusListener = new WXAudioFocusListener();


    /**
     * Matching ignores case, so "AUDIO/MP3" gives "probably"; a missing mediaType becomes ""
     * through optString and falls through to "maybe".
     */
    @JSBridgeMethod
    public String canPlayType(Map<String, Object> mp, a wvContext){
        JSONObject data=new JSONObject(mp);
        String t = data.optString(AudioConstants.KEY_PLTYTYPE);
        if("audio/wav".equalsIgnoreCase(t) || "audio/x-wav".equalsIgnoreCase(t)){//wav
            return AudioConstants.CAN_PLAY_TYPE_PROBABLY;
        }else if("audio/mp3".equalsIgnoreCase(t)){//mp3
            return  AudioConstants.CAN_PLAY_TYPE_PROBABLY;
        }else if("audio/aac".equalsIgnoreCase(t) || "audio/mp4".equalsIgnoreCase(t)){//aac
            return AudioConstants.CAN_PLAY_TYPE_PROBABLY;
        }else if("audio/amr".equalsIgnoreCase(t)){//amr
            return AudioConstants.CAN_PLAY_TYPE_PROBABLY;
        }else if("application/octet-stream".equalsIgnoreCase(t)){//未知
            return AudioConstants.CAN_PLAY_TYPE_NONE;
        }else{
            return AudioConstants.CAN_PLAY_TYPE_MAYBE;
        }
    }

    @JSBridgeMethod
    public void load(Map<String, Object> mp, a wvContext) {
        /**
         * 参数合法性判断
         */
        if (mp == null || wvContext == null || !mp.containsKey(AudioConstants.KEY_URL)) {
            Log.e(TAG, "load: error args");
            return;
        }
        if (mContext == null) {
            mContext = wvContext.b();
        }
        JSONObject data = new JSONObject(mp);

        // -1 is only a placeholder; the real id is chosen below.
        Integer id = -1;
        Uri mediaUri = null;
        Map<String, Object> back = new HashMap<String, Object>();

        /**
         * 初始化各个参数
         */
        int mId = data.optInt(AudioConstants.KEY_ID, -1);
        // With no instanceId and the counter at 1, the id becomes 1 and the counter moves to 2; a
        // caller passing -1 explicitly also gets a generated id.
        id = mId == -1 ? generateId.getAndIncrement() : mId;
        String url = data.optString(AudioConstants.KEY_URL, "");
        mediaUri = Uri.parse(url);

        // A URI with no slash after its scheme colon is opaque, so load passes an empty map to the
        // context's b method and stops there, before any state is touched.
        if (!mediaUri.isHierarchical()) {
            wvContext.b(back);
            return;
        }

        // Because id is an Integer, List.remove(Object) drops the value rather than an index;
        // clearing both flags lets this load's options alone decide autoplay and loop.
        if (paramsMap.containsKey(id)) {
            autoStartPlayWhenReady.remove(id);
            loopWhenPlayEnded.remove(id);
        } else {
            paramsMap.put(id, data);
        }

        contextMap.put(id, wvContext);
        changeStatus(id, AudioConstants.MEDIA_STATUS_INIT);
        // Reuses the existing player for a known id, so a reload replaces its source instead of
        // creating a second player.
        MediaPlayer currentPlayer = getPlayer(id);

        // optInt truncates, so a volume of 0.5 becomes 0 and is skipped by the check below, while
        // 1.0 becomes 1; a missing key leaves the player volume unchanged.
        if (data.optInt(AudioConstants.KEY_VOLUME, -1) != -1) {
            Float vol = 0.0f;
            try {
                vol = (float) data.optInt(AudioConstants.KEY_VOLUME);
            } catch (NumberFormatException e) {
                //ignore
            }
            if (vol > 0) {
                currentPlayer.setVolume(vol, vol);
            }
        }

        if (data.optBoolean(AudioConstants.KEY_AUTOPLAY, false)) {
            autoStartPlayWhenReady.add(id);
        }

        if (data.optBoolean(AudioConstants.KEY_LOOP, false)) {
            loopWhenPlayEnded.add(id);
        }

        try {
            getAudioManager(wvContext.b());
            // reset returns a reused player to the idle state, which setDataSource requires; the
            // listeners are attached before prepareAsync so the prepared callback cannot be
            // missed.
            currentPlayer.reset();
            currentPlayer.setDataSource(wvContext.b(), mediaUri);
            currentPlayer.setOnCompletionListener(mCompletionListener);
            currentPlayer.setOnErrorListener(mErrorListener);
            currentPlayer.setOnPreparedListener(mPreparedListener);
            currentPlayer.prepareAsync();
            // The success reply is sent as soon as preparation starts; readiness and failures
            // arrive later through the listeners.
            invokeSuccessCall(id);
        } catch (Exception e) {
            // Any failure in the setup steps marks the id ERROR and replies with code
            // MEDIA_ERR_OTHER and the exception message.
            changeStatus(id, AudioConstants.MEDIA_STATUS_ERROR);
            ThrowableExtension.printStackTrace(e);
            Map<String, Object> errMap = generateCallbackValue(id, AudioConstants.MEDIA_STATUS_ERROR, AudioConstants.MEDIA_ERR_OTHER, e.getMessage());
            invokeErrorCall(errMap);
        }
    }

    /**
     * Creates and registers a new player for an id not yet in mediaMap, so callers always get a
     * non-null player.
     */
    private MediaPlayer getPlayer(int id) {
        MediaPlayer gPlayer = mediaMap.get(id);
        if (gPlayer == null) {
            gPlayer = new MediaPlayer();
            mediaMap.put(id, gPlayer);
        }
        return gPlayer;
    }

    /**
     * 修改ID对应的播放的播放状态
     */
    private void changeStatus(int id, int status) {
        statusMap.put(id, status);
    }

    /**
     * Returns null if the manager was never obtained and the service lookup throws.
     */
    private AudioManager getAudioManager(Context context) {
        try {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            mHasErrorInGainAudioFocus = true;
        }
        return mAudioManager;
    }

    /**
     * 通过实例获取实例对应的ID
     */
    private int getIdByPlayer(MediaPlayer gPlayer) {
        int id = -1;
        for (Map.Entry<Integer, MediaPlayer> entry : mediaMap.entrySet()) {
            if (entry.getValue() == gPlayer) {
                id = entry.getKey();
                break;
            }
        }
        return id;
    }

    private Map<String, String> generateMsg(String err_code, String err_msg) {
        Map<String, String> gMap = new HashMap<String, String>(2);
        gMap.put(AudioConstants.KEY_ERR_CODE, err_code);
        gMap.put(AudioConstants.KEY_ERR_MESSAGE, err_msg);
        return gMap;
    }

    /**
     * For example, (3, 6, "5", "boom") gives {instanceId=3, status=6, value={code="5",
     * message="boom"}}, where instanceId is boxed as a Long because the parameter is a long;
     * invokeErrorCall relies on that type.
     */
    private Map<String, Object> generateCallbackValue(long id, int status, String errCode, String errMeg) {
        Map<String, Object> gMap = new HashMap<String, Object>(3);
        gMap.put(AudioConstants.KEY_ID, id);
        gMap.put(AudioConstants.KEY_STATUS, status);
        gMap.put(AudioConstants.KEY_VALUE, generateMsg(errCode, errMeg));
        return gMap;
    }

    /**
     * 音频播放错误时的错误信息返回
     *
     * @param message
     */
    private void invokeErrorCall(Map<String, Object> message) {
        if (message.get(AudioConstants.KEY_ID) == null || message.get(AudioConstants.KEY_STATUS) == null) {
            Log.e(TAG, "back map exclude the value of id or status");
        } else {
            Long id = (Long) message.get(AudioConstants.KEY_ID);
            // contextMap is keyed by Integer, so the Long id must be narrowed for the lookup
            a context = contextMap.get(id.intValue());
            if (context != null) {
                context.b(message);
            }
        }
    }

    /**
     * 音频播放成功时的信息返回
     *
     * @param id
     */
    private void invokeSuccessCall(Integer id) {
        a context = contextMap.get(id);
        if (context == null) {
            Log.e(TAG, "context not exit");
        } else {
            Map<String, Object> backMap = new HashMap<String, Object>(1);
            if (id != null) {
                backMap.put(AudioConstants.KEY_ID, id);
            }
            context.a(backMap);
        }

    }

    @JSBridgeMethod
    public void setVolume(Map<String, Object> params, a wvContext) {
        /*参数合法性检验*/
        if (params == null || wvContext == null || !params.containsKey(AudioConstants.KEY_VOLUME)) {
            Log.e(TAG, "setVolume: error args");
            return;
        }

        // An empty paramsMap means no load has got past the URI check yet, so the call is rejected
        // through the context's b method.
        if (paramsMap.size() == 0) {
            wvContext.b(generateMsg("Volume error: ", "no mediaPlayer exits for changing volume"));
            return;
        }

        if (mContext == null) {
            mContext = wvContext.b();
        }
        JSONObject data = new JSONObject(params);

        // Read as a double, so fractional volumes are kept.
        float volume = (float) data.optDouble(AudioConstants.KEY_VOLUME);
        _setVolume_(volume);
        // Replies with a null payload once the volume has been applied.
        wvContext.a((Object) null);
    }

    @JSBridgeMethod
    public void play(Map<String, Object> params, a wvContext) {
        if (params == null || wvContext == null) {
            Log.e(TAG, "play: error args");
            return;
        }

        if (mContext == null) {
            mContext = wvContext.b();
        }
        JSONObject data = new JSONObject(params);

        // A missing instanceId reads as 0; generated ids start at 1, so unless a caller loaded id
        // 0 this ends in the "no mediaPlayer" reply.
        int id = data.optInt(AudioConstants.KEY_ID);
        _play_(id, wvContext);
    }

    @JSBridgeMethod
    public void pause(Map<String, Object> params, a wvContext) {

        if (params == null || wvContext == null) {
            Log.e(TAG, "pause: error args");
            return;
        }

        if (!params.containsKey(AudioConstants.KEY_ID)) {
            wvContext.b(generateMsg("pause error:", "id should not be null"));
            return;
        }
        if (mContext == null) {
            mContext = wvContext.b();
        }
        JSONObject data = new JSONObject(params);
        Integer id = data.optInt(AudioConstants.KEY_ID);
        // Unlike stop, this does not check mediaMap first, so getPlayer inside _pause_ may
        // register a new player for an unknown id.
        _pause_(id);

    }

    @JSBridgeMethod
    public void stop(Map<String, Object> params, a wvContext) {
        if (params == null || wvContext == null) {
            Log.e(TAG, "stop: error args");
            return;
        }
        if (!params.containsKey(AudioConstants.KEY_ID)) {
            wvContext.b(generateMsg("stop error:", "id should not be null"));
            return;
        }
        if (mContext == null) {
            mContext = wvContext.b();
        }
        JSONObject data = new JSONObject(params);
        int id = data.optInt(AudioConstants.KEY_ID);
        // Checking mediaMap first keeps _stop_ from creating a player for an unknown id.
        if (mediaMap.get(id) == null) {
            wvContext.b(generateMsg("stop error:", String.format(" there is no mediaPlayer with its id is %s", String.valueOf(id))));
            return;
        }
        _stop_(id);
    }

    private void _setVolume_(Float volume) {
        for (Map.Entry<Integer, MediaPlayer> entry : mediaMap.entrySet()) {
            entry.getValue().setVolume(volume, volume);
        }
    }

    /**
     * The duration comes from paramsMap, where onPrepared stores it in milliseconds; before
     * preparation the key is absent, optInt returns 0, and a transient focus is requested.
     */
    private void _play_(Integer id, a wvContext) {
        if (id == null) {
            wvContext.b(generateMsg("play error:", " id should not be null"));
            return;
        }
        if (mediaMap.get(id) == null) {
            wvContext.b(generateMsg("play error:", String.format(" there is no mediaPlayer with its id is %s", String.valueOf(id))));
            return;
        }
        int duration = -1;
        try {
            if (paramsMap.get(id) != null) {
                duration = paramsMap.get(id).optInt(AudioConstants.KEY_DURATION);
            }
        } catch (Exception ee) {
            Log.e(TAG, ee.getMessage());
        }

        // A refusal is reported only while no focus error has been seen; after one, playback
        // proceeds without focus.
        if (!tryToGainAudioFocus(duration) && !mHasErrorInGainAudioFocus) {
            invokeErrorCall(generateCallbackValue(id, AudioConstants.MEDIA_STATUS_ERROR, "_play_", "request audio focus failed. maybe there is a high prior audio task is playing"));
        } else {
            try {
                MediaPlayer gPlayer = getPlayer(id);
                // PLAYING or an already playing player: nothing happens and no reply is sent.
                // READY or PAUSE: start. ENDED: rewind to the start, then start. INIT: queue for
                // onPrepared. Any other status, such as ERROR, is left unchanged.
                if (AudioConstants.MEDIA_STATUS_PLAYING == statusMap.get(id) || gPlayer.isPlaying()) {
                    //do nothing
                } else if (AudioConstants.MEDIA_STATUS_READY == statusMap.get(id) || AudioConstants.MEDIA_STATUS_PAUSE == statusMap.get(id)) {
                    doPlayInner(id);
                } else if (AudioConstants.MEDIA_STATUS_ENDED == statusMap.get(id)) {
                    gPlayer.pause();
                    gPlayer.seekTo(0);
                    doPlayInner(id);
                } else if (AudioConstants.MEDIA_STATUS_INIT == statusMap.get(id)) {
                    // onPrepared removes the id from this list and calls _play_ again once
                    // preparation finishes.
                    autoStartPlayWhenReady.add(id);
                }
            } catch (IllegalStateException e) {
                Map<String, Object> errMap = generateCallbackValue(id, AudioConstants.MEDIA_STATUS_ERROR, "_play_: ", "exception occur. IllegalStateException " + e.getMessage());
                invokeErrorCall(errMap);
            }
        }
    }

    /**
     * Does nothing and sends no reply when the player is not playing; on success the PAUSE status
     * lets a later _play_ resume from the same position.
     */
    private void _pause_(Integer id) {
        MediaPlayer gPlayer = this.getPlayer(id);
        if (gPlayer.isPlaying()) {
            try {
                gPlayer.pause();
                changeStatus(id, AudioConstants.MEDIA_STATUS_PAUSE);
                invokeSuccessCall(id);
            } catch (Exception e) {
                Log.w(TAG, e);
                Map<String, Object> errMessage = generateCallbackValue(id, AudioConstants.MEDIA_STATUS_ERROR, "_pause_:", e.getMessage());
                invokeErrorCall(errMessage);
            }
        }
    }

    private void _stop_(Integer id) {
        MediaPlayer gPlayer = this.getPlayer(id);
        // The loop flag is cleared first so a pending completion callback will not restart this
        // instance.
        loopWhenPlayEnded.remove(id);
        // Paused instances are stopped too: they are rewound and marked ENDED, so the next play
        // starts from the beginning.
        if (gPlayer.isPlaying() || Integer.valueOf(AudioConstants.MEDIA_STATUS_PAUSE).equals(statusMap.get(id))) {
            try {
                gPlayer.pause();
                gPlayer.seekTo(0);
                changeStatus(id, AudioConstants.MEDIA_STATUS_ENDED);
                invokeSuccessCall(id);
                // Runs after the status change so this instance no longer counts as playing when
                // focus release is decided.
                this.abandonAudioFocus();
            } catch (Exception e) {
                Log.w(TAG, e);
                Map<String, Object> errMessage = generateCallbackValue(id, AudioConstants.MEDIA_STATUS_ERROR, "_stop_:", e.getMessage());
                invokeErrorCall(errMessage);
            }
        }
    }

    private void doPlayInner(Integer id) {
        try {
            MediaPlayer gPlayer = this.getPlayer(id);
            gPlayer.start();
            changeStatus(id, AudioConstants.MEDIA_STATUS_PLAYING);
            invokeSuccessCall(id);
        } catch (Exception e) {
            Log.e(TAG, "error in play");
            Map<String, Object> errMessage = generateCallbackValue(id, AudioConstants.MEDIA_STATUS_ERROR, "doPlayInner", e.getMessage());
            invokeErrorCall(errMessage);
        }
    }

    /**
     * Thresholds are in milliseconds: 200000 requests AUDIOFOCUS_GAIN, 1500 requests may-duck
     * transient focus, and 3000, 0, exactly 2500 or exactly 100000 request plain transient focus.
     */
    private boolean tryToGainAudioFocus(int lengthOfPlayable) {
        int duration;
        boolean result = false;

        if (lengthOfPlayable > 100000) {
            duration = AudioManager.AUDIOFOCUS_GAIN;
        } else if (lengthOfPlayable > 0 && lengthOfPlayable < 2500) {
            duration = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
        } else {
            duration = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        }

        try {
            // A null manager throws here as well; the catch then records the failure in
            // mHasErrorInGainAudioFocus.
            int AUDIO_REQUEST_CODE = getAudioManager(mContext).requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, duration);
            result = AUDIO_REQUEST_CODE == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } catch (Exception e) {
            Log.w(TAG, e);
            mHasErrorInGainAudioFocus = true;
            result = false;
        }
        return result;
    }

    /**
     * Focus is kept while any instance is in PLAYING status; paused, ended or errored instances do
     * not hold it.
     */
    private void abandonAudioFocus() {
        try {
            boolean allStopped = true;
            for (Integer status : statusMap.values()) {
                allStopped = status == AudioConstants.MEDIA_STATUS_PLAYING ? false : allStopped;
            }
            if (allStopped) {
                getAudioManager(mContext).abandonAudioFocus(mAudioFocusListener);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

    }

    class WXAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Records that volumes were lowered for a duck, so the next focus gain restores them.
         */
        boolean meetMayDuck = false;

        @Override
        public void onAudioFocusChange(int focusChange) {
            // On a transient loss, each playing instance is paused and its id remembered, so a
            // later gain resumes exactly those instances.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                synchronized (this) {
                    for (Integer gId : mediaMap.keySet()) {
                        MediaPlayer gPlayer = getPlayer(gId);
                        if (gPlayer != null && gPlayer.isPlaying()) {
                            _pause_(gId);
                            pausedWhenLoseAudioFocus.add(gId);
                        }
                    }
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                synchronized (this) {
                    //恢复因为失去焦点而暂停的音频
                    for (Integer id : pausedWhenLoseAudioFocus) {
                        // Each resumed instance goes through _play_ again, so focus is requested
                        // once more and a PAUSE status resumes playback.
                        _play_(id, contextMap.get(id));
                    }
                    pausedWhenLoseAudioFocus.clear();
                    //若存在降低音量的任务，则需要恢复音量
                    if (meetMayDuck) {
                        // Every player is set to full volume, whatever volume it had before the
                        // duck.
                        _setVolume_(1.0f);
                        meetMayDuck = false;
                    }

                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                synchronized (this) {
                    // Ducking lowers every player to 0.3, including those that are not playing.
                    _setVolume_(0.3f);
                    meetMayDuck = true;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                synchronized (this) {
                    // A permanent loss stops every instance, which also clears their loop flags,
                    // and focus is then released.
                    stopAll();
                    abandonAudioFocus();
                }
            }
        }

        private void stopAll() {
            for (Integer gId : mediaMap.keySet()) {
                _stop_(gId);
            }
        }
    }

    private class WXAudioOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Marks the instance READY, starts it if autoplay was queued, and stores the prepared
            // duration in its parameters for later focus choices.
            Integer id = getIdByPlayer(mp);
            changeStatus(id, AudioConstants.MEDIA_STATUS_READY);
            if (autoStartPlayWhenReady.size() > 0 && autoStartPlayWhenReady.contains(id) && contextMap.containsKey(id)) {
                autoStartPlayWhenReady.remove(id);
                _play_(id, contextMap.get(id));
            }
            if (paramsMap.get(id) != null) {
                try {
                    paramsMap.get(id).put(AudioConstants.KEY_DURATION, mp.getDuration());
                } catch (JSONException e) {
                    //do nothing
                }

            }
            invokeSuccessCall(null);
        }
    }

    private class WXAudioOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            final int id = getIdByPlayer(mp);
            changeStatus(id, AudioConstants.MEDIA_STATUS_ENDED);
            // The loop flag is checked when the delayed task runs, not at completion, so a stop
            // issued within the delay still cancels the replay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loopWhenPlayEnded.contains(id) && contextMap.containsKey(id)) {
                        _play_(id, contextMap.get(id));
                    }
                }
            }, AudioConstants.delay);
        }

    }

    private class WXAudioOnErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            final int id = getIdByPlayer(mp);
            changeStatus(id, AudioConstants.MEDIA_STATUS_ERROR);
            invokeErrorCall(generateCallbackValue(id, AudioConstants.MEDIA_STATUS_ERROR, AudioConstants.MEDIA_ERR_NETWORK, "error in loading audio. what:" + what + " extra:" + extra));
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener, and no loop replay is scheduled.
            return true;
        }

    }
}
