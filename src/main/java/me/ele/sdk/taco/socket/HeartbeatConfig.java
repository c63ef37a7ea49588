/*
 * Holds heartbeat settings that Gson fills from JSON keys such as foreground_heart; because the
 * fields have initializers, a key missing from the JSON keeps its default.
 */
package me.ele.sdk.taco.socket;

import com.google.gson.annotations.SerializedName;

public class HeartbeatConfig {

    @SerializedName("foreground_heart")
    public long foregroundHeart = 180;

    @SerializedName("background_heart")
    public BackgroundHeartbeatConfig backgroundHeart = new BackgroundHeartbeatConfig();

    /**
     * With the defaults, the span from minHeart to maxHeart is 60, exactly five heartStep
     * increments.
     */
    public static class BackgroundHeartbeatConfig {
        @SerializedName("min_heart")
        public long minHeart = 180;
        @SerializedName("max_heart")
        public long maxHeart = 240;
        @SerializedName("heart_step")
        public long heartStep = 12;
        @SerializedName("ready_count")
        public int readyCount = 3;

    }

}
