/*
 * Declares the contract for a video player whose play, pause, release and playback-state calls
 * take a Long id, together with shared string keys and numbered constants that every implementing
 * class inherits.
 */
package app.network;

import android.support.annotation.Nullable;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

/**
 * Package-private, so only types in app.network can implement or reference it.
 */
interface VideoPlayer {
  /**
   * Interface fields are implicitly public static final, so these are compile-time constants.
   */
  String canPlayProbably = "probably";
  String canPlayMaybe = "maybe";
  String emptyString = "";
  String idKey = "id";
  String urlKey = "url";
  String statusKey = "status";
  String valueKey = "value";
  String autoplayKey = "autoplay";
  String loopKey = "loop";
  String volumeKey = "volume";
  String durationKey = "duration";
  String pausedKey = "paused";
  String endedKey = "ended";
  String codeKey = "code";
  String messageKey = "message";

  String strOne = "1";
  String strTwo = "2";
  String strThree = "3";
  String strFour = "4";
  String strFive = "5";

  int intOne = 1;
  int intTwo = 2;
  int intThree = 3;
  int intFour = 4;
  int intFive = 5;
  int intSix = 6;

  String getProperty(String p);
  void setVolume(float v);
  void play(Long id);
  void setPlaybackState(Long id, int playbackState);
  /**
   * The callback is annotated nullable, so implementations must handle a call that supplies none.
   */
  void invokeWithCallback(Map<String,String> map, @Nullable JSCallback
      callback);
  void pause(Long id);
  void release(Long id);
}
