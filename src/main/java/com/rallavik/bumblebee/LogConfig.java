package com.rallavik.bumblebee;

/**
 * Which of the component calls' log lines are written: info and errors always, the steps of each
 * call in debug builds.
 */
public class LogConfig {

    public static boolean infoEnabled = true;

    public static boolean debugEnabled = BuildConfig.DEBUG;
}
