package me.ele.sdk.taco.socket.exception;

/**
 * An error code from the taco socket gateway that ends the current connection.
 */
public class TacoSocketException extends Exception {

    public TacoSocketException(String message) {
        super(message);
    }
}
