package me.ele.pay.model;

/**
 * How signing a withhold (no-secret) agreement ended.
 */
public enum SignResult {
    SUCCESS,
    FAILURE
}
