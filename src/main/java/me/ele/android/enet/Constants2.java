package me.ele.android.enet;

import java.nio.charset.Charset;

/**
 * Constants shared by the request builders and calls.
 */
public final class Constants2 {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private Constants2() {
    }
}
