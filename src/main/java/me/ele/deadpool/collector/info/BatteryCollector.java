/*
 * Collector whose battery readings are taken in native code. BatteryInfo2 is the record Gson
 * serialises for those readings. The IntentFilter is built once, in the static block after the
 * library loads, because its action comes from StringCipher.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;
import android.content.IntentFilter;

import cn.securitystack.stee.STEE;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.Collector;

public class BatteryCollector implements Collector {
    @STEE
    @Override
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);

    private static final IntentFilter batteryFilter;
    @STEE
    private native BatteryInfo2 o_0_o___(Context ctx);
    @STEE
    private native boolean o__0000(Context context);

    /**
     * Every int field starts at -1 and technology at null. This lets a field left unset be told
     * apart from a real reading of zero.
     */
    public static class BatteryInfo2 {
        @SerializedName("voltage")
        public int voltage = -1;

        @SerializedName("power")
        public int power = -1;

        @SerializedName("scale")
        public int scale = -1;

        /**
         * Serialised under the key "pluged", not the field name, so JSON readers must use that
         * spelling.
         */
        @SerializedName("pluged")
        public int plugged = -1;

        @SerializedName("status")
        public int status = -1;

        @SerializedName("technology")
        public String technology = null;
        @SerializedName("temperature")
        public int temperature = -1;
        @STEE
        @Override
        public native String toString();

        static {
            System.loadLibrary("deadpool_alijtca_plus");
        }
    }
    static {
        System.loadLibrary("deadpool_alijtca_plus");
        // Built after loadLibrary in the same block, so it already exists when any native method
        // of this class runs.
        batteryFilter = new IntentFilter(StringCipher.decode(""));
    }
}
