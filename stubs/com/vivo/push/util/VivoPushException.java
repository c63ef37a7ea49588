package com.vivo.push.util;

/**
 * Stand-in for the vivo push SDK (com.vivo.push.util), which no registry serves.
 */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
