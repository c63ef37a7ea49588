package com.rallavik.bumblebee;

/**
 * Entry point to component calls under the name that callers use; see RouteBuilder.
 */
public class ComponentRequest extends RouteBuilder {

    protected ComponentRequest() {
    }
}
