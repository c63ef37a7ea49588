/*
 * Holds data, key and iv copied from a CipherBuilder whose chained methods and final method are
 * native, and declares native methods of its own that take a string. The constructor is private,
 * so instances can't be made from outside this class.
 */
package me.ele.uis.eris.crypto;

import cn.securitystack.stee.STEE;

public class CipherHelper {
    private static final int BLOCK_SIZE = 16;
    private static final byte ALPHA_BYTE = (byte) 65;
    private byte[] data;
    private String iv;
    private String key;

    public static class CipherBuilder {
        private byte[] data;
        private byte mode;
        private String iv;
        private String key;

        @STEE public native CipherBuilder O000000o(byte[] bArr);

        @STEE public native CipherBuilder O000000o(String str);

        @STEE public native CipherBuilder O00000Oo(String str);

        @STEE public native CipherHelper O000000o();
    }

    @STEE private native byte[] O00000Oo(String str);

    @STEE private native byte[] O00000o0(String str);

    @STEE public native String O000000o(String str);

    private CipherHelper(CipherBuilder builder) {
        this.data = builder.data;
        this.key = builder.key;
        this.iv = builder.iv;
    }
}
