package app.network;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.tracking.EUT;
import me.ele.star.waimaihostutils.tracking.Spm;

import org.jetbrains.annotations.NotNull;

/**
 * Sends general tracking events. The three shorter overloads all end in trackViewWithPre.
 */
public final class SpmEventHelper {

    /**
     * track
     *
     * @param eventName 事件名称
     * @param props     事件参数
     * @param pageInfo  页面相关属性
     */
    public static void track(@NotNull String eventName, Map<String, String> props, SpmTracker.SpmSource pageInfo) {
        SpmEventHelper.trackViewWithPre(null, null, eventName, props, pageInfo);
    }

    /**
     * track
     *
     * @param view      view
     * @param eventName 事件名称
     * @param props     事件参数
     * @param pageInfo  页面相关属性
     */
    public static void trackView(View view, @NotNull String eventName, Map<String, String> props, SpmTracker.SpmSource pageInfo) {
        trackViewWithPre(view, null, eventName, props, pageInfo);
    }

    /**
     * track
     *
     * @param pre       pre页面tag
     * @param eventName 事件名称
     * @param props     事件参数
     * @param pageInfo  页面相关属性
     */
    public static void trackWithPre(String pre, @NotNull String eventName, Map<String, String> props, SpmTracker.SpmSource pageInfo) {
        trackViewWithPre(null, pre, eventName, props, pageInfo);
    }

    /**
     * track
     *
     * @param view      view
     * @param pre       pre页面tag
     * @param eventName 事件名称
     * @param props     事件参数
     * @param pageInfo  页面相关属性
     */
    public static void trackViewWithPre(View view, String pre, @NotNull String eventName, Map<String, String> props,
                                        SpmTracker.SpmSource pageInfo) {
        // view, pre and pageInfo are set only when present. pre must be non-empty to be used.
        EUT.Event.EventBuilder eventBuilder = new EUT.Event.EventBuilder(1)
                .setEventName(eventName);
        if (view != null) {
            eventBuilder.setView(view);
        }
        if (!TextUtils.isEmpty(pre)) {
            eventBuilder.setPage(pre);
        }
        if (pageInfo != null) {
            eventBuilder.setPageInfo(new Spm(pageInfo.getSpmc(), pageInfo.getSpmd()));
        }
        // Null props become an empty map, so the builder never receives null properties.
        eventBuilder.setProperties(props == null ? new HashMap<String, String>() : props);
        eventBuilder.build();
    }

    public SpmEventHelper() {
    }
}
