/*
 * Abstract collector in which a subclass only registers named callables through populate, while
 * native code drives the session and builds the result map. Each collector owns one Session,
 * created together with it. Session callables are stored by key in a HashMap, and SENTINEL serves
 * as the marker for "not computed".
 */
package me.ele.deadpool.collector;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BaseCollector implements Collector {

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    /**
     * Created once per collector instance and kept for its whole life.
     */
    private Session session = new Session();

    protected abstract void populate(Session session, Context context);

    @Override
    @STEE
    public native final Map<String, Object> o__0000(Map<String, Object> to, Context context);
    @STEE
    public native Map<String, Object> o_0_o___(Map<String, Object> to, Context context);

    public static class Session {

        static {
            System.loadLibrary("deadpool_alijtca_plus");
        }


        /**
         * A unique object compared by identity with ==, so no callable result can be mistaken for
         * it, null included.
         */
        static Object SENTINEL = new Object();

        private Map<String, Callable<Object>> callables = new HashMap<>();

        private boolean finished = false;
        @STEE
        private native void o__0000(Map<String, Object> to);
        @STEE
        private native void o__0000(BaseCollector collector, Context context);
        @STEE
        public native void o__0000(String key, Callable<Object> callable);
    }
}
