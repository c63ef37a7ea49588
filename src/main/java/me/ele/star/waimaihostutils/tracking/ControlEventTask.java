/*
 * Sends a Control-type event as a UT control hit, built from the event's page and name plus its
 * properties, through the default tracker. When the event carries page info text, that text is
 * first passed to PageTracker.addNextPageProperties under the EMPTY key, and only then is the hit
 * sent.
 */
package me.ele.star.waimaihostutils.tracking;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import me.ele.star.waimaihostutils.tracking.EUT.Event;

import java.util.Collections;

public class ControlEventTask extends EventTask {

    public ControlEventTask(Event event) {
        super(event);
        InstantFixClassMap.get(3268, 21225);
    }

    @Override
    public void execute() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3268, 21226);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21226, new Object[]{this});
        } else {
            // A null event sends nothing and raises no error.
            if (event != null) {
                UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(event.page, event.eventName);
                // This is skipped when pageInfoText is null or empty, which is the case whenever
                // the event was built without an Spm.
                if (!TextUtils.isEmpty(event.pageInfoText)) {
                    PageTracker.addNextPageProperties(Collections.singletonMap(EUT.EMPTY, event.pageInfoText));
                }
                hitBuilder.setProperties(event.properties);
                UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
            }
        }
    }
}
