package com.rallavik.bumblebee;

/**
 * Questions about the registered components.
 */
public class RouterHelper {

    public static boolean hasComponent(String componentName) {
        return ComponentRegistry.get(componentName) != null;
    }

    /** Callers may keep a component's answers: caching is switched off for none. */
    public static boolean isCacheDisabled(String componentName) {
        return false;
    }
}
