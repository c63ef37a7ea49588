package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's command result (com.igexin.sdk.message), not served. */
public class GTCmdMessage {
    private int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
