package me.ele.sdk.taco.socket.exception;

/**
 * The gateway does not know the app key: the socket stops.
 */
public class InvalidAppException extends TacoSocketException {

    public InvalidAppException(String message) {
        super(message);
    }
}
