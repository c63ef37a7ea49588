package com.rallavik.bumblebee;

/**
 * The result of a call made through Router.
 */
public class RouteResult extends CallResult {
}
