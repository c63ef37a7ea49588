package me.ele.sdk.taco.socket.exception;

/**
 * The gateway refused the push token.
 */
public class InvalidTokenException extends TacoSocketException {

    public InvalidTokenException(String message) {
        super(message);
    }
}
