package me.ele.mt.taco;

/**
 * An error that a taco request or callback reports: a failed call, an unexpected response or a
 * response that could not be read.
 */
public class TacoException extends Exception {

    public TacoException(String message) {
        super(message);
    }

    public TacoException(Throwable cause) {
        super(cause);
    }
}
