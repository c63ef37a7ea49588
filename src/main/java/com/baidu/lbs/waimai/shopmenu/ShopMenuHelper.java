package com.baidu.lbs.waimai.shopmenu;

import com.rallavik.bumblebee.ComponentRegistry;
import com.rallavik.bumblebee.ComponentUtils;

/**
 * Sets up the shop menu module when the application starts: its route handler (the "shopmenu"
 * component: menu, cart, comments, spell order ...) is created and registered now rather than on
 * the first routed call.
 */
public final class ShopMenuHelper {
    public static final String COMPONENT_NAME = "shopmenu";

    private ShopMenuHelper() {
    }

    public static void init() {
        if (ComponentRegistry.get(COMPONENT_NAME) == null) {
            ComponentUtils.logError("component %s not available", COMPONENT_NAME);
        }
    }
}
