/*
 * Sends an event as a UT custom hit. The hit is named by eventName, tagged with the event's page
 * and properties, and sent through the default tracker. Unlike ControlEventTask there is no null
 * test, so execute needs a non-null event.
 */
package me.ele.star.waimaihostutils.tracking;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import me.ele.star.waimaihostutils.tracking.EUT.Event;

public class CustomEventTask extends EventTask {

    public CustomEventTask(Event event) {
        super(event);
        InstantFixClassMap.get(3270, 21232);
    }

    @Override
    public void execute() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3270, 21233);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21233, new Object[]{this});
        } else {
            UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder(event.eventName);
            hitBuilder.setEventPage(event.page);
            hitBuilder.setProperties(event.properties);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        }
    }

}
