package me.ele.mt.taco.push;

import android.content.Context;

/**
 * Placeholder channel. Starting and stopping do nothing, and it only keeps the token it is given.
 */
public class NoChannel extends PushChannel {

    private static final NoChannel INSTANCE = new NoChannel();
    private String token = "";

    private NoChannel() {

    }


    public static NoChannel getInstance() {
        return INSTANCE;
    }

    @Override
    public void start(Context context) {

    }

    @Override
    public void setToken(Context context,String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void stop(Context context) {

    }

    @Override
    public String getChannelName() {
        return "nochannel";
    }

    @Override
    public int getPriority() {
        // A priority of -1 ranks it below any channel reporting zero or more.
        return -1;
    }

    @Override
    public String getVersion() {
        return "0.0.0.0";
    }
}
