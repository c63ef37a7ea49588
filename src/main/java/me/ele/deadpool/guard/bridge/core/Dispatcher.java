/*
 * Holds a list of Stage objects and two native methods shaped like Stage's, though it does not
 * implement Stage and its no-argument form returns boolean.
 */
package me.ele.deadpool.guard.bridge.core;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.ArrayList;
import java.util.Map;

public class Dispatcher {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private ArrayList<Stage> listeners = new ArrayList<>();

    @STEE
    public native Map<String,Object> o__0000(Context ctx,Map<String,Object> sourceData);

    @STEE
    public native boolean o__0000();
}
