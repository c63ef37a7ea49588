package me.ele.sdk.taco.socket.exception;

/**
 * The push token has expired and must be renewed.
 */
public class TokenExpiredException extends TacoSocketException {

    public TokenExpiredException(String message) {
        super(message);
    }
}
