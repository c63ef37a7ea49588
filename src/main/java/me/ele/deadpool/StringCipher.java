/*
 * Converts strings to and from their stored form with XorCodec, using the same fixed key in both
 * directions.
 */
package me.ele.deadpool;

import me.ele.deadpool.crypto.codec.XorCodec;

public final class StringCipher {
    public static String decode(String value) {
        return XorCodec.decrypt(value, "&sAeE=+@1KSME");
    }

    public static String encode(String value) {
        return XorCodec.encrypt(value, "&sAeE=+@1KSME");
    }
}
