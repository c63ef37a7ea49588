/*
 * Owns the accelerometer registration, a ShakeSensorListener and a MediaPlayer for the shake
 * sound. The constructor installs ShakeSoundCallback as the default listener. startListening
 * replaces that listener with the caller's and registers at UI rate, and stopListening
 * unregisters. release tears everything down, after which the other methods do nothing. playSound
 * loads the yao.mp3 asset, and SoundPreparedListener starts the playback.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

/**
 * 摇一摇检测控制类
 *
 */

public final class ShakeSoundController {
    private Context context;
    private SensorManager sensorManager;
    /**
     * Package-private so SoundPreparedListener can start it; it is null after release.
     */
    MediaPlayer mediaPlayer;
    private ShakeSensorListener shakeListener;

    public ShakeSoundController(Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context
                .getSystemService(Context.SENSOR_SERVICE);
        this.shakeListener = new ShakeSensorListener();
        this.shakeListener.setListener(new ShakeSoundCallback(this));
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * 停止监听摇一摇
     */
    public final void stopListening() {
        // Both fields are null after release, and then this does nothing.
        if ((this.sensorManager != null) && (this.shakeListener != null)) {
            this.sensorManager.unregisterListener(this.shakeListener);
        }
    }

    /**
     * 开始监听摇一摇，外部传入listener处理具体的事件
     */
    public final void startListening(ShakeSensorListener.ShakeListener listener) {
        if ((sensorManager != null) && (shakeListener != null)) {
            // The caller's listener replaces the default sound callback, so it alone receives
            // shakes until it is replaced again.
            shakeListener.setListener(listener);
            sensorManager.registerListener(shakeListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 播放摇一摇音效
     */
    public final void playSound() {
        // Any failure while loading, such as a missing asset, is swallowed, and the result is
        // simply no sound.
        try {
            // A sound already playing is not restarted.
            if ((mediaPlayer != null) && (!mediaPlayer.isPlaying())) {
                // reset returns the player to its idle state so setDataSource is allowed on
                // repeated calls.
                mediaPlayer.reset();
                AssetFileDescriptor localAssetFileDescriptor = context
                        .getResources().getAssets().openFd("yao.mp3");
                mediaPlayer
                        .setDataSource(
                                localAssetFileDescriptor.getFileDescriptor(),
                                localAssetFileDescriptor.getStartOffset(),
                                localAssetFileDescriptor.getLength());
                mediaPlayer.prepare();
                // This method never starts playback itself; SoundPreparedListener does.
                mediaPlayer.setOnPreparedListener(new SoundPreparedListener(
                        this));
                // The descriptor is closed once the player has been given its data.
                localAssetFileDescriptor.close();
            }
        } catch (Exception localException) {
        }
    }

    /**
     * 释放资源
     */
    public final void release() {
        // Unregistering first stops sensor events before the listener is detached.
        stopListening();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (shakeListener != null) {
            shakeListener.setListener(null);
            shakeListener = null;
        }

        if (sensorManager != null) {
            sensorManager = null;
        }
    }
}
