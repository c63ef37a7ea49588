package com.rallavik.bumblebee;

/**
 * A step of the call chain; chain.proceed() runs the next one.
 */
public interface Interceptor2 {

    CallResult intercept(InterceptorChain chain);
}
