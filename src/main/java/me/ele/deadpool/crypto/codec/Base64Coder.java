package me.ele.deadpool.crypto.codec;

import android.util.Base64;

/**
 * Base64 as XorCodec calls it; the flags are android.util.Base64's (2: NO_WRAP).
 */
public final class Base64Coder {
    public static byte[] parseBytes(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static byte[] formatBytes(byte[] bytes, int flags) {
        return Base64.encode(bytes, flags);
    }
}
