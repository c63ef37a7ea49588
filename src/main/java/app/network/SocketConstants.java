/*
 * Keys and codes shared by the lifecycle broadcast sender and receiver, so both sides agree on the
 * wire format.
 */
package app.network;

import me.ele.foundation.Application;

public interface SocketConstants {

    String OP_KEY = "op";
    String DEBUG_OP_KEY="debug_op";
    String DEBUG_TYPE_KEY = "debug_type";

    int OP_CREATE = 0;
    int OP_CONNECTING = 1;
    int OP_AUTH_SUCCESS = 2;
    int OP_DISCONNECT = 3;
    int OP_DESTROY = 4;
    int OP_DEBUG = 5;

    int DEBUG_TYPE_INBOUND = 0;
    int DEBUG_TYPE_OUTBOUND = 1;

    /**
     * The action name is built from the app's package name when the interface is initialised.
     */
    String LIFE_ACTION = Application.getPackageName() + ".socket.life";

}
