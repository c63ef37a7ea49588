package com.baidu.lbs.waimai;

import de.greenrobot.event.EventBus;

/**
 * The app's access point to its event bus: the library's default bus, shared by every screen.
 */
public class EventBusManager {

    private EventBusManager() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
