package com.rallavik.bumblebee;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's components by name. Each module's component class is listed here and created on
 * first use; a module that is not in the build is left out.
 */
public class ComponentRegistry {

    private static final String[] COMPONENT_CLASSES = {
            "com.baidu.lbs.component.HomeComponent",
            "me.ele.star.order.OrderUriRouter",
            "me.ele.star.shopmenu.ShopMenuHandler",
            "me.ele.star.atme.AtmeRouteHandler",
            "me.ele.star.location.LocationComponent",
            "me.ele.star.share.ShareBridgeModule",
            "me.ele.star.elepassport.PassportJsPlugin",
    };

    private static Map<String, Component> components;

    private static synchronized Map<String, Component> all() {
        if (components == null) {
            components = new HashMap<String, Component>();
            for (String className : COMPONENT_CLASSES) {
                try {
                    register((Component) Class.forName(className).newInstance());
                } catch (Throwable e) {
                    ComponentUtils.logError("component %s not available: %s", className, e);
                }
            }
        }
        return components;
    }

    public static synchronized void register(Component component) {
        all().put(component.getName(), component);
    }

    public static Component get(String name) {
        return name == null ? null : all().get(name);
    }
}
