package com.baidu.lbs.waimai.waimaihostutils;

/**
 * Switches for test runs: set the system property "waimai.monkey" to true for a monkey test,
 * which keeps taps away from calls, payments and the like.
 */
public class QAConfig {

    public static final boolean IS_MONKEY_TEST = Boolean.getBoolean("waimai.monkey");
}
