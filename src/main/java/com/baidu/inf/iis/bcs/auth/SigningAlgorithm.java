/*
 * Names the HMAC algorithms used for request signing. toString yields the exact name, e.g.
 * "HmacSHA256".
 */
package com.baidu.inf.iis.bcs.auth;

/**
 * Supported algorithm for signing HTTP requests.
 */
public enum SigningAlgorithm {
    HmacSHA1("HmacSHA1"),
    HmacSHA256("HmacSHA256");

    private final String name;

    SigningAlgorithm (String name) {
        this.name = name;
    }

    @Override
    public final String toString () {
        return this.name;
    }
}
