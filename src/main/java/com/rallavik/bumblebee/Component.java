package com.rallavik.bumblebee;

/**
 * A module that answers routed calls under its name. onCall sends the result through
 * RouteBuilder.sendCallResult with the call's id; it returns true when that happens later.
 */
public interface Component {

    String getName();

    boolean onCall(RouteBuilder call);
}
