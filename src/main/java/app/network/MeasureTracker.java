/*
 * Tracks successive measured heights in static state: a drop sets grew, and a rise calls load on
 * the registered ToggleView when it is ready.
 */
package app.network;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.order.view.ToggleView;

public class MeasureTracker {
    public static int lastHeight = -1;
    public static ToggleView callback;
    public static boolean grew = false;

    public static void setGrew(boolean _grew) {
        grew = _grew;
    }
    public static boolean isGrew() {
        return grew;
    }

    public static void setCallback(ToggleView _callback) {
        callback = _callback;
    }

    public static void onMeasure(int width, int height) {
        Logger.debug("onMeasure, width: " + width + " height: " + height);
        if (height < 0) return;
        // The first non-negative height only seeds lastHeight, so that call sees a diff of 0 and
        // returns.
        if (lastHeight < 0) {
            lastHeight = height;
        }

        int diff = lastHeight - height;
        if (diff == 0) {
            return;
        }

        // E.g. 800 then 500 gives diff 300 and sets grew; 500 then 800 gives -300 and may call
        // load, so setCallback must come before any rise.
        if ( diff > 0) {
            grew = true;
        } else if (callback.isReady()){
                 callback.load();
        }
        lastHeight = height;

    }
}
