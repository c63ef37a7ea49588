package com.rallavik.bumblebee;

/**
 * Receives the result of an asynchronous call.
 */
public interface ResultCallback {

    void onResult(RouteBuilder request, CallResult result);
}
