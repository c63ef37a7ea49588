/*
 * Implements ReportBuilder through native methods and nests Header, which parses hex strings into
 * numbers; sKey is decoded once when the class initializes, after the library loads.
 */
package me.ele.deadpool.collector.info.core.reporter.upload;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.info.core.reporter.ReportBuilder;

public class UploadBuilder implements ReportBuilder {
    private static String sKey;

    static {
        System.loadLibrary("deadpool_alijtca_plus");
        sKey = StringCipher.decode("");
    }

    @STEE
    @Override
    public native Map<String, Object> o__0000(Context ctx);

    public static @STEE
    native boolean o_0_o___();

    public static @STEE
    native boolean o__0000();

    private @STEE native boolean o_o_00__();

    private @STEE
    native char o_0_o___(Context ctx);

    public static class Header {
        static {
            System.loadLibrary("deadpool_alijtca_plus");
        }
        public int flags;
        public long timestamp;
        public int length;
        /**
         * The constructor never sets offset or count, so both stay 0 unless other code writes
         * them.
         */
        public int offset;
        public int count;

        @STEE
        static native Header o__0000(String[] parts);

        // The first three parts are hex numbers; the remaining parts are not read here.
        public Header(String flags, String timestamp, String length, String part3, String part4, String part5,
               String part6,
               String part7, String part8, String part9, String part10, String part11, String part12,
               String part13) {
            // Each parse throws NumberFormatException on null, non-hex or overflowing text: "1f"
            // gives 31, but "80000000" is too large for an int.
            this.flags = Integer.parseInt(flags, 16);
            this.timestamp = Long.parseLong(timestamp, 16);
            this.length = Integer.parseInt(length, 16);
        }
    }
}
