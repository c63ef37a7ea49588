/*
 * Keeps a looping audio track from a raw resource playing while the service runs, and asks for the
 * service to be started again when it is destroyed. onCreate builds the player and sets it to
 * loop, each onStartCommand starts playback on a new thread, and onDestroy stops and releases the
 * player before sending a fresh start request.
 */
package me.ele.sdk.taco.keepalive.silent;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import me.ele.taco_socket.R;

public class PlayerMusicService extends Service {
    /**
     * Created in onCreate and set back to null after release, so later start or stop calls do
     * nothing.
     */
    private android.media.MediaPlayer mediaPlayer;

    public PlayerMusicService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mediaPlayer = android.media.MediaPlayer.create(this.getApplicationContext(), R.raw.no_notice);

        //设置循环播放
        mediaPlayer.setLooping(true);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Playback starts on a separate thread, so onStartCommand returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPlaying();
            }
        }).start();
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    /**
     * @describe 开始播放
     */
    private void startPlaying() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * @describe 停止播放
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field after release keeps startPlaying and a second stopPlaying from
            // touching a released player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
        // 服务销毁时重新启动自身
        Intent intent = new Intent(getApplicationContext(), PlayerMusicService.class);
        // The start request is sent after teardown, so the system creates a new instance of the
        // service.
        startService(intent);
    }
}
