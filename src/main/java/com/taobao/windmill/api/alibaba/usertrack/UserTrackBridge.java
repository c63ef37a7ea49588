/*
 * Forwards user-tracking calls from script pages to the default UTAnalytics tracker. Each bridge
 * method reads loosely typed values from the incoming map, casts them and hands them to a tracker
 * call. commit fills in defaults and delegates to commitut, which dispatches on the "type" value
 * to click, expose, enter, custom, updateNextProp or clickWithPageName; commitEvent and
 * customAdvance skip that dispatch. The page lifecycle methods pass the context taken from the
 * BridgeCallback, so the tracker ties page names, properties and utparam updates to the calling
 * page. No method here calls callback.success; the callback is used only for errors and for its
 * context.
 */
package com.taobao.windmill.api.alibaba.usertrack;

import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.statistic.CT;
import com.taobao.windmill.basic.ValueStore;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * usertrack
 */
public class UserTrackBridge extends JSBridge {


    private static final String EVENT_ID = "eventId";

    //eventType Constant
    public static final String CLICK = "click";
    public static final String CUSTOM = "other";
    public static final String UPDATE_NEXT_PROP = "updateNextProp";
    public static final String CLICK_WITH_PAGENAME = "clickWithPageName";
    public static final String ENTER = "enter";
    public static final String EXPOSE = "expose";

    @JSBridgeMethod
    public void commit(Map<String, Object> map, BridgeCallback callback) {
        // An eventId of -1 is always written, overwriting any caller value, so a commit with type
        // expose ends up using event id 2201 in expose. Missing or null args become empty strings.
        map.put(EVENT_ID, -1);
        if (map.get("arg1") == null) map.put("arg1", "");
        if (map.get("arg2") == null) map.put("arg2", "");
        if (map.get("arg3") == null) map.put("arg3", "");
        commitut(map, callback);
    }


    @JSBridgeMethod
    public void commitut(Map<String, Object> map, BridgeCallback callback) {
        // Only presence is checked here. A non-numeric value makes Integer.parseInt below throw
        // NumberFormatException, and a non-String type, name or arg value throws
        // ClassCastException at its cast.
        if (map.get(EVENT_ID) == null) {
            callback.error("eventId参数为空");
            return;
        }
        String eventType = (String) map.get("type");
        int eventId = Integer.parseInt(map.get(EVENT_ID).toString());
        // A "name" key wins even when its value is null, because containsKey is tested rather than
        // the value; "pageName" is read only when "name" is absent.
        String pageName = (String) (map.containsKey("name") ? map.get("name") : map.get("pageName"));
        String eventName = (String) map.get("comName");
        String args1 = (String) map.get("arg1");
        String args2 = (String) map.get("arg2");
        String args3 = (String) map.get("arg3");
        Map<String, String> params = (Map<String, String>) map.get("param");

        // click and enter receive comName as their second argument (the control name for click,
        // the page URL for enter), while expose and custom use the args; an unknown or missing
        // type is reported as an error. For example type "other" with arg1 "share" sends a custom
        // hit named share on pageName.
        if (CLICK.equals(eventType)) {
            click(pageName, eventName, params, callback);
        } else if (EXPOSE.equals(eventType)) {
            expose(pageName, eventId, args1, args2, args3, params);
        } else if (ENTER.equals(eventType)) {
            enter(pageName, eventName, params, callback);
        } else if (CUSTOM.equals(eventType)) {
            custom(pageName, args1, params);
        } else if (UPDATE_NEXT_PROP.equals(eventType)) {
            updateNextProp(params);
        } else if (CLICK_WITH_PAGENAME.equals(eventType)) {
            clickWithPageName(pageName, CLICK, eventName, params);
        } else {
            callback.error("type参数为空");
        }
    }

    @JSBridgeMethod
    public void commitEvent(Map<String, Object> map, BridgeCallback callback) {
        // Forwards straight to custom with arg1 as the event name; no eventId or type is needed,
        // and the callback is never invoked.
        String pageName = (String) map.get("pageName");
        String eventName = (String) map.get("comName");
        String args1 = (String) map.get("arg1");
        String args2 = (String) map.get("arg2");
        String args3 = (String) map.get("arg3");
        Map<String, String> params = (Map<String, String>) map.get("param");

        custom(pageName, args1, params);
    }

    @JSBridgeMethod
    public void customAdvance(Map<String, Object> map, BridgeCallback callback) {
        if (map.get(EVENT_ID) == null) {
            callback.error("eventId参数为空");
            return;
        }
        String eventType = (String) map.get("type");
        // A lowercase "eventid" key overrides "eventId", but the check above still needs "eventId"
        // to be non-null. Unlike in expose, a negative id is sent as is.
        int eventId = map.containsKey("eventid") ? Integer.parseInt(map.get("eventid").toString()) : Integer.parseInt(map.get(EVENT_ID).toString());
        String pageName = (String) map.get("pageName");
        String eventName = (String) map.get("comName");
        String args1 = (String) map.get("arg1");
        String args2 = (String) map.get("arg2");
        String args3 = (String) map.get("arg3");
        Map<String, String> params = (Map<String, String>) map.get("param");


        // params go to the builder without copyProperties, so their values are not converted to
        // strings here.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventId, args1, args2, args3, params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    /**
     * 控件点击
     *
     * @param controlName     控件名称
     * @param params          参数
     */
    public void click(String currentPageName, String controlName, Map<String, String> params, final BridgeCallback callback) {
        // A null or empty control name sends nothing. A non-empty page name selects the
        // constructor that ties the hit to that page; otherwise only the control name is given.
        if (!TextUtils.isEmpty(controlName)) {
            UTHitBuilders.UTControlHitBuilder builder;
            if (!TextUtils.isEmpty(currentPageName)) {
                builder = new UTHitBuilders.UTControlHitBuilder(currentPageName, controlName);
            } else {
                builder = new UTHitBuilders.UTControlHitBuilder(controlName);
            }
            builder.setProperties(copyProperties(params));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }


    /**
     * 页面进入
     *
     * @param pageName        小程序页面url
     * @param params          参数
     */
    public void enter(String currentPageName, String pageName, Map<String, String> params, final BridgeCallback callback) {
        // When the host context is a ValueStore, the current page name is also stored on it before
        // the tracker calls below.
        if (callback.getContext() instanceof ValueStore) {
            ValueStore store = (ValueStore) callback.getContext();
            store.setValue(currentPageName);
        }
        // The page name is set before the properties and the URL, all against the same context.
        // The URL update is skipped when pageName (comName when called from commitut) is null or
        // empty.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(callback.getContext(), currentPageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(callback.getContext(), params);
        if (!TextUtils.isEmpty(pageName)) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(callback.getContext(), Uri.parse(pageName));
        }
    }

    /**
     * 曝光
     */
    public void expose(String pageName, int eventId, String args1, String args2, String args3, Map<String, String> params) {
        // Negative ids fall back to 2201: commit's -1 becomes 2201, while 0 or any positive id is
        // kept.
        int exposeEventId = eventId >= 0 ? eventId : 2201;
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, exposeEventId,
                args1, args2, args3, params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * 复制一份properties
     */
    private Map<String, String> copyProperties(Map<String, String> props) {
        // Always returns a new map, empty for null input, so the builder gets its own map. The map
        // reaches here through an unchecked cast of script data, so its values may be non-strings
        // at run time: those are converted with String.valueOf (3 becomes "3"), and null values
        // are dropped.
        Map<String, String> newProps = new HashMap<String, String>();
        if (props != null) {
            for (Map.Entry<String, String> entry : props.entrySet()) {
                if (entry.getValue() instanceof String) {
                    newProps.put(entry.getKey(), entry.getValue());
                } else {
                    if (entry.getValue() != null) {
                        newProps.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        return newProps;
    }

    /**
     * 自定义事件
     *
     * @param eventName 自定义事件名
     */
    public void custom(String pageName, String eventName, Map<String, String> params) {
        // eventName becomes the hit's event name; the page and the copied properties are attached
        // before the hit is built and sent.
        UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        customHitBuilder.setEventPage(pageName);
        customHitBuilder.setProperties(copyProperties(params));
        UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
    }

    /**
     * 更新默认参数
     *
     * @param properties 默认参数
     */
    public void updateNextProp(Map<String, String> properties) {
        // The map is passed on without copyProperties, so any non-string values reach the tracker
        // unchanged.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }

    /**
     * 控件点击
     */
    @Deprecated
    public void clickWithPageName(String pageName, String eventType, String controlName, Map<String, String> properties) {
        // Any null argument returns silently. A clickWithPageName request from commitut that has
        // no "param" therefore sends nothing.
        if (pageName == null || eventType == null || controlName == null || properties == null) {
            return;
        } else {
            // Any Throwable from building or sending is caught and printed, so the script never
            // gets an error from this path.
            try {
                // Flattens the properties into one string with a trailing comma, e.g. {a=1} gives
                // "a=1,"; entry order follows the map's own iteration order.
                StringBuffer buffer = new StringBuffer();
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    buffer.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
                }
                com.taobao.statistic.b.a.b(pageName, CT.Button, controlName, new String[]{buffer.toString()});
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    /**
     * 页面进入
     */
    @JSBridgeMethod
    public void pageAppear(Map<String, Object> map, BridgeCallback callback) {
        // Marks the page bound to the callback's context as appearing; the map is not read.
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(callback.getContext());
    }

    /**
     * 页面离开
     */
    @JSBridgeMethod
    public void pageDisappear(Map<String, Object> map, BridgeCallback callback) {
        // Marks the page bound to the callback's context as disappearing; the map is not read.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(callback.getContext());
    }

    /***
     * 下一个页面添加utparam
     */
    @JSBridgeMethod
    public void updateNextPageUtparam(Map<String, Object> map, BridgeCallback callback) {
        // utParamJson takes precedence over utParam. Any non-null value is turned into text with
        // toString before it reaches the tracker.
        Object object = map.get("utParamJson");
        if (object == null) {
            object = map.get("utParam");
        }
        if (object == null) {
            callback.error("utParamJson 为空");
        } else {
            String utParamJson = object.toString();
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(utParamJson);
        }
    }

    /***
     * 更新当前页面上utparam
     */
    @JSBridgeMethod
    public void updatePageUtparam(Map<String, Object> map, BridgeCallback callback) {
        // Uses the same key lookup as updateNextPageUtparam, but applies the update to the page
        // bound to the callback's context instead of the next page.
        Object object = map.get("utParamJson");
        if (object == null) {
            object = map.get("utParam");
        }
        if (object == null) {
            callback.error("utParamJson 为空");
        } else {
            String utParamJson = object.toString();
            UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(callback.getContext(), utParamJson);
        }
    }

    /***
     * 跳过当前页面
     */
    @JSBridgeMethod
    public void skipPage(Map<String, Object> map, BridgeCallback callback){
        // Asks the tracker to skip the page bound to the callback's context; no arguments are
        // read.
        UTAnalytics.getInstance().getDefaultTracker().skipPage(callback.getContext());
    }
}
