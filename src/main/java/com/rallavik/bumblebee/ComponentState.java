package com.rallavik.bumblebee;

/**
 * Tells a caller that caches a component's answers whether it must ask the component again. The
 * components keep no change count, and their state also changes without any call (a location fix
 * arriving, a sign-in finishing), so every component counts as possibly changed and the caller
 * asks it again.
 */
public final class ComponentState {

    private ComponentState() {
    }

    public static boolean hasChanged(String componentName) {
        return true;
    }
}
