/*
 * Keeps a private HashMap of parameters, created empty for each instance, and a native method that
 * returns a map for a given Context.
 */
package me.ele.deadpool.guard.bridge.core;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.HashMap;
import java.util.Map;

public class ParamHolder
{
    static
    {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private Map<String,Object> params = new HashMap<>();

    @STEE
    public native Map<String,Object> o__0000(Context ctx);
}
