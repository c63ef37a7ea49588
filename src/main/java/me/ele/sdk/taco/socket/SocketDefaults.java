/*
 * Shared retry limits, delays and timeouts for the socket layer; the non-final fields can be
 * reassigned at runtime by any caller.
 */
package me.ele.sdk.taco.socket;

public class SocketDefaults {

    public static final int RETRY_LIMIT = 5;

    public static final int INITIAL_DELAY = 1;

    public static final int MAX_DELAY = 10;

    public static int READ_TIMEOUT = 10000;

    public static int CONNECT_TIMEOUT = 10000;

    public static int RETRY_COUNT = 3;

    public static int UNSET_VALUE = -1;

}
