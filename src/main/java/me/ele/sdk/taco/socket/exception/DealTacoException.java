package me.ele.sdk.taco.socket.exception;

/**
 * The gateway refused to deal with this client any longer: the socket stops.
 */
public class DealTacoException extends TacoSocketException {

    public DealTacoException(String message) {
        super(message);
    }
}
