package com.taobao.orange;

/**
 * Stand-in for the constants of Alibaba's Orange remote-config SDK (not served by any registry):
 * the server environments and the update modes, which callers pass by ordinal.
 */
public final class OConstant {

    private OConstant() {
    }

    public enum ENV {
        ONLINE,
        PREPARE,
        TEST
    }

    public enum UPDMODE {
        O_XMD,
        O_EVENT,
        O_ALL
    }
}
