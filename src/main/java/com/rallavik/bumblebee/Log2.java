package com.rallavik.bumblebee;

/**
 * Whether a component is there to call, under the names that callers use.
 */
public class Log2 {

    public static boolean hasRecord(String componentName) {
        return RouterHelper.hasComponent(componentName);
    }

    public static boolean isComponentRegistered(String componentName) {
        return RouterHelper.hasComponent(componentName);
    }
}
