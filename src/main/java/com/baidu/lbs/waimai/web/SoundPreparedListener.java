/*
 * Prepared callback that starts the controller's current media player, checking the field for null
 * because release may have cleared it.
 */
package com.baidu.lbs.waimai.web;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
    private ShakeSoundController detector;

    SoundPreparedListener(ShakeSoundController d) {
        detector = d;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (detector.mediaPlayer != null) {
            detector.mediaPlayer.start();
        }
    }
}
