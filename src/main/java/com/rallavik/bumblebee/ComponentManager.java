package com.rallavik.bumblebee;

/**
 * Whether a component is there to call, under the name that the shop menu's helpers use.
 */
public class ComponentManager {

    public static boolean hasComponent(String componentName) {
        return RouterHelper.hasComponent(componentName);
    }
}
