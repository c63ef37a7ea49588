/*
 * A Stage whose methods are native; it keeps a list of SessionLoader providers and fills or
 * prepares it through the native no-argument call.
 */
package me.ele.deadpool.collector.info.core.session;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.ArrayList;
import java.util.Map;

import me.ele.deadpool.guard.bridge.core.Stage;

public class SessionManager implements Stage
{
    static
    {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private ArrayList<SessionLoader> providers = new ArrayList<>();

    public SessionManager()
    {
        // The static block and the field initializer both run before this line, so the library is
        // loaded and providers is non-null.
        o__0000();
    }

    @STEE
    @Override
    public native Map<String,Object> o__0000(Context ctx,Map<String,Object> sourceData);

    @STEE
    @Override
    public native void o__0000();

}
