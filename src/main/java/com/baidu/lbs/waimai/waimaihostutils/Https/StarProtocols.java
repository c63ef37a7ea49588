/*
 * Holds one shared list of the protocols HTTP/1.1 and HTTP/2, created the first time getInstance
 * touches the SingleInstance holder.
 */
package com.baidu.lbs.waimai.waimaihostutils.Https;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Protocol;

public class StarProtocols {
    private final List<Protocol> mProtocols;
    private StarProtocols() {
        mProtocols = new ArrayList<Protocol>() ;

        mProtocols.add(Protocol.HTTP_1_1) ;
        mProtocols.add(Protocol.HTTP_2) ;
    }

    public static StarProtocols getInstance() {
        return SingleInstance.INSTANCE ;
    }

    /**
     * Returns the held list itself, not a copy, so every caller gets the same object.
     */
    public List<Protocol> getProtocols() {
        return mProtocols;
    }


    /**
     * The JVM initializes this holder once, on first access, with class-init locking, so INSTANCE
     * needs no explicit synchronization.
     */
    public static class SingleInstance {
        public static final StarProtocols INSTANCE = new StarProtocols() ;
    }
}
