package com.ta.utdid2.android.utils;

/**
 * Stand-in for the device-id SDK's Base64 helper (com.ta.utdid2), which no registry serves; the
 * platform's android.util.Base64 does the work, with the same flags.
 */
public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
