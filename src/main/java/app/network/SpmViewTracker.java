package app.network;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.tracking.EUT;
import me.ele.star.waimaihostutils.tracking.Spm;

import org.jetbrains.annotations.NotNull;

/**
 * Sends view exposure and click events. The overloads without props pass null.
 */
public final class SpmViewTracker {

    /**
     * 控件曝光埋点
     *
     * @param view      view
     * @param eventName 事件名称
     * @param pageInfo  页面相关属性
     */
    public static void expose(@NotNull View view, @NotNull String eventName, SpmTracker.SpmSource pageInfo) {
        expose(view, eventName, null, pageInfo);
    }

    /**
     * 控件曝光埋点
     *
     * @param view      view
     * @param eventName 事件名称
     * @param props     事件参数
     * @param pageInfo  页面相关属性
     */
    public static void expose(@NotNull View view, @NotNull String eventName, Map<String, String> props,
                              SpmTracker.SpmSource pageInfo) {
        // Exposure and click differ only in the builder's numeric argument, 2 here and 3 below.
        EUT.Event.EventBuilder eventBuilder = new EUT.Event.EventBuilder(2)
                .setEventName(eventName).setView(view);
        if (pageInfo != null) {
            eventBuilder.setPageInfo(new Spm(pageInfo.getSpmc(), pageInfo.getSpmd()));
        }
        // Null props become an empty map rather than being passed through as null.
        eventBuilder.setProperties(props == null ? new HashMap<String, String>() : props);
        eventBuilder.build();
    }

    /**
     * 控件点击埋点
     *
     * @param view      view
     * @param eventName 点击事件名称
     * @param pageInfo  点击事件所属页面
     */
    public static void click(@NotNull View view, @NotNull String eventName, SpmTracker.SpmSource pageInfo) {
        click(view, eventName, null, pageInfo);
    }

    /**
     * 控件点击埋点
     *
     * @param view      view
     * @param eventName 点击事件名称
     * @param props     点击事件参数
     * @param pageInfo  点击事件所属页面
     */
    public static void click(@NotNull View view, @NotNull String eventName, Map<String, String> props,
                             SpmTracker.SpmSource pageInfo) {
        EUT.Event.EventBuilder eventBuilder = new EUT.Event.EventBuilder(3)
                .setEventName(eventName).setView(view);
        if (pageInfo != null) {
            eventBuilder.setPageInfo(new Spm(pageInfo.getSpmc(), pageInfo.getSpmd()));
        }
        eventBuilder.setProperties(props == null ? new HashMap<String, String>() : props);
        eventBuilder.build();
    }

    public SpmViewTracker() {
    }
}
