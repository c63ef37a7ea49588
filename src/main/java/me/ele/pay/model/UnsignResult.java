package me.ele.pay.model;

/**
 * How closing a withhold (no-secret) agreement ended.
 */
public enum UnsignResult {
    SUCCESS,
    FAILURE
}
