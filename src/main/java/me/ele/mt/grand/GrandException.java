package me.ele.mt.grand;

/**
 * A misuse of the grand SDK, such as two configs registered under one name.
 */
public class GrandException extends RuntimeException {
    public GrandException(String message) {
        super(message);
    }
}
