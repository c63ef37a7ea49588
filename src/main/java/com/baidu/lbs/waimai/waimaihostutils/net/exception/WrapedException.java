/*
 * Plain holder pairing any object with an exception; it extends nothing, so it cannot be thrown.
 */
package com.baidu.lbs.waimai.waimaihostutils.net.exception;

public class WrapedException {
    public Object object;
    public Exception e;

    public WrapedException(Object object, Exception e) {
        this.object = object;
        this.e = e;
    }
}
