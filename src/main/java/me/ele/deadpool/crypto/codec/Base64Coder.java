package me.ele.deadpool.crypto.codec;

import android.util.Base64;

/**
 * Base64 for XorCodec, with android.util.Base64 flags.
 */
final class Base64Coder {

    private Base64Coder() {
    }

    static byte[] parseBytes(String value, int flags) {
        return Base64.decode(value, flags);
    }

    static byte[] formatBytes(byte[] bytes, int flags) {
        return Base64.encode(bytes, flags);
    }
}
