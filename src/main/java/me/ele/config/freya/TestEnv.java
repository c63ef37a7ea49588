package me.ele.config.freya;

/**
 * The test environment that HeaderInterceptor names, lower-cased, in its env header.
 */
public enum TestEnv {
    BETA,
    PRODUCTION
}
