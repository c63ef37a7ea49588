package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

/** Stand-in for the user-track SDK's builder of a hit given by page, event id and arguments. */
public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {

    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
            Map<String, String> properties) {
        hit.put("_page", page);
        hit.put("_eventId", String.valueOf(eventId));
        hit.put("_arg1", arg1);
        hit.put("_arg2", arg2);
        hit.put("_arg3", arg3);
        setProperties(properties);
    }
}
