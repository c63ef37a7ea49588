package me.ele.pay.model;

/**
 * Whether the user has a withhold (no-secret) agreement signed.
 */
public enum SignStatus {
    ENABLED,
    DISABLED
}
