package gpt;

import android.content.Context;
import android.view.View;

import java.util.Map;

import app.network.SpmEventHelper;

/**
 * Click tracking of a view under an event name, handed to the app's event tracker (SpmEventHelper).
 */
public final class StatUtil {
    private StatUtil() {
    }

    public static void trackView(Context context, View view, String eventName, Map<String, String> props) {
        SpmEventHelper.trackView(view, eventName, props, null);
    }
}
