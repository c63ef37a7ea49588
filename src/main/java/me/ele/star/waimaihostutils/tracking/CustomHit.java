/*
 * Sends an event to UT analytics as a custom hit. The hit is built from the event's page, flags,
 * name and properties and goes out through the default tracker.
 */
package me.ele.star.waimaihostutils.tracking;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

public class CustomHit extends EventTask {

    public CustomHit(EUT.Event event) {
        super(event);
    }

    @Override
    public void execute() {
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(event.page, event.flags, event.eventName, "", "", event.properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

}
