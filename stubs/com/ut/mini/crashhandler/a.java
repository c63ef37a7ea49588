package com.ut.mini.crashhandler;

/** Stand-in for the user-track SDK's crash callback under its short name. */
public interface a extends IUTCrashCaughtListner {
}
