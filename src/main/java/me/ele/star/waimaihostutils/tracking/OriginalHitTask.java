/*
 * Handles two event types chosen by the exposure flag. For exposure events, the event's view is
 * given an exposure tag made from the name, page info text and properties. For original custom
 * events, a hit is built on the event's page with the event's name and properties and sent at once
 * through the default tracker.
 */
package me.ele.star.waimaihostutils.tracking;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import me.ele.star.waimaihostutils.tracking.EUT.Event;

public class OriginalHitTask extends EventTask {

    /**
     * Set once in the constructor; Event.send passes true for EXPOSURE and false for
     * ORIGINAL_CUSTOM.
     */
    public boolean exposure;

    public OriginalHitTask(Event event, boolean exposure) {
        super(event);
        InstantFixClassMap.get(3279, 21284);

        this.exposure = exposure;
    }

    @Override
    public void execute() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3279, 21285);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21285, new Object[]{this});
        } else {
            if (exposure) {
                UTAnalytics.getInstance().getDefaultTracker()
                        .setExposureTag(event.view, event.eventName, event.pageInfoText, event.properties);
            } else {
                UTOriginalCustomHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(event.page, 2201, event.eventName, EUT.EMPTY, EUT.EMPTY, event.properties);
                UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
            }
        }
    }

}
