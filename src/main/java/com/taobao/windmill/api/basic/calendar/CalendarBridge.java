/*
 * Exposes calendar event add, check and remove operations to a JS bridge, each only when the
 * bridge context is an Activity. Every public method asks for calendar runtime permissions and
 * hands an anonymous PermissionCallback to a one-shot local broadcast receiver, which calls
 * onGranted or onDenied once the "actionRequestPermissionsResult" broadcast arrives. On grant,
 * each event object is read into start and end Calendar values and passed to CalendarEventUtils.
 * Parse or utility failures are logged per event and count as false, so one bad event does not
 * stop the rest of a batch.
 */
package com.taobao.windmill.api.basic.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Calendar;

public class CalendarBridge extends JSBridge {

    /**
     * Sent with the permission request and compared with the "requestCode" extra of the result
     * broadcast, so broadcasts for other requests are not treated as this bridge's answer.
     */
    private static final int REQUEST_CODE = 25;

    /**
     *
     * @method: addEvent
     *
     * 添加日历事件, 支持批量添加事件
     * params: {
     *     batch :
     *     [
     *     {
     *         title: string,
     *         note: string,
     *         startDate: string,
     *         endDate: string,
     *         timeOffset: number
     *     },     ...,
     *     ]
     *     title: string,
     *     note: string,
     *     startDate: string,
     *     endDate: string,
     *     timeOffset: number
     * }
     * @return:
     * 空对象 : 已尝试添加所有日历事件, 不区分添加是否成功
     * NO_PERMISSION : 没有添加日历事件的权限
     * NOT_SUPPORTED : 当前上下文不是 Activity
     */
    @JSBridgeMethod(isSync = true)
    public void addEvent(final JSONObject params, final BridgeCallback callback) {
        Context context = callback.getContext();
        // Permission dialogs need an Activity, so any other context fails at once with
        // NOT_SUPPORTED and no permission request is made.
        if (context instanceof Activity) {

            // Writing calendar events needs both read and write permission, and every requested
            // permission must be granted before onGranted runs.
            requestPermissions((Activity) context, new PermissionCallback() {
                @Override
                public void onGranted() {
                    ArrayMap result = new ArrayMap();
                    // Batch items are added first.
                    if (params.containsKey("batch")) {
                        JSONArray batch = params.getJSONArray("batch");
                        for (int i = 0; i < batch.size(); i++) {
                            JSONObject event = batch.getJSONObject(i);
                            addCalendarEvent(callback.getContext(), event);
                        }
                    }
                    // The top-level title, note and dates are also added as an event even when a
                    // batch was given, so a call with both adds batch size plus one events.
                    addCalendarEvent(callback.getContext(), params);
                    // The reply is always the empty map, whatever each addCalendarEvent returned.
                    callback.success(result);
                }
                @Override
                public void onDenied(String permission) {
                    callback.failed(Status.NO_PERMISSION);
                }
            }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        } else {
            callback.failed(Status.NOT_SUPPORTED);
        }
    }

    /**
     *
     * @method: checkEvent
     *
     * 检查日历事件是否存在, 支持批量检查日历事件
     * params: {
     *     batch :
     *     [
     *     {
     *         title: string,
     *         startDate: string,
     *         endDate: string
     *     },     ...,
     *     ]
     *     title: string,
     *     startDate: string,
     *     endDate: string,
     * }
     * @return
     *     如果日历事件存在, 则返回true, 否则返回false, 如果是批量检查的话, 则返回数组
     */
    @JSBridgeMethod(isSync = true)
    public void checkEvent(final JSONObject params, final BridgeCallback callback) {
        Context context = callback.getContext();
        if (context instanceof Activity) {
            requestPermissions((Activity) context, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // With a batch the reply is an array of booleans in batch order, so [a, b]
                    // yields [true, false] when only a exists; without one it is a single boolean.
                    if (params.containsKey("batch")) {
                        JSONArray result = new JSONArray();
                        JSONArray batch = params.getJSONArray("batch");
                        for (int i = 0; i < batch.size(); i++) {
                            JSONObject event = batch.getJSONObject(i);
                            result.add(checkCalendarEvent(callback.getContext(), event));
                        }
                        callback.success(result);
                    } else {
                        if (checkCalendarEvent(callback.getContext(), params)) callback.success(true);
                        else callback.success(false);
                    }
                }
                @Override
                public void onDenied(String permission) {
                    callback.failed(Status.NO_PERMISSION);
                }
            }, Manifest.permission.READ_CALENDAR);
        } else {
            callback.failed(Status.NOT_SUPPORTED);
        }
    }

    /**
     *
     * @method: removeEvent
     *
     * 删除日历事件, 支持批量删除日历事件
     * params: {
     *     batch :
     *     [
     *     {
     *         title: string,
     *         startDate: string,
     *         endDate: string,
     *     },     ...,
     *     ]
     *     title: string,
     *     startDate: string,
     *     endDate: string,
     * }
     * @return:
     * 空对象 : 已尝试删除所有日历事件, 不区分删除是否成功
     * NO_PERMISSION : 没有删除日历事件的权限
     * NOT_SUPPORTED : 当前上下文不是 Activity
     */
    @JSBridgeMethod(isSync = true)
    public void removeEvent(final JSONObject params, final BridgeCallback callback) {
        Context context = callback.getContext();
        if (context instanceof Activity) {
            requestPermissions((Activity) context, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Unlike addEvent, the top-level fields are ignored when a batch is present.
                    if (params.containsKey("batch")) {
                        JSONArray batch = params.getJSONArray("batch");
                        for (int i = 0; i < batch.size(); i++) {
                            JSONObject obj = batch.getJSONObject(i);
                            removeCalendarEvent(callback.getContext(), obj);
                        }
                        // Both branches reply with an empty map, so the caller cannot tell whether
                        // any event was actually deleted.
                        callback.success(new ArrayMap());
                    } else {
                        removeCalendarEvent(callback.getContext(), params);
                        callback.success(new ArrayMap());
                    }
                }
                @Override
                public void onDenied(String permission) {
                    callback.failed(Status.NO_PERMISSION);
                }
            }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        } else {
            callback.failed(Status.NOT_SUPPORTED);
        }
    }

    /**
     * Each call registers a new PermissionResultReceiver, which unregisters itself after its first
     * broadcast. If the request or the registration throws, the error is only logged and the
     * PermissionCallback is never invoked by this method.
     */
    private void requestPermissions(final Activity activity, final PermissionCallback callback, String... permissions) {
        try {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            // The permission result is delivered back through a local broadcast
            LocalBroadcastManager.getInstance(activity).registerReceiver(new PermissionResultReceiver(callback),
                    new IntentFilter("actionRequestPermissionsResult"));
        } catch (Throwable e) {
            Log.e("Bridge", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns true only when both dates parse and CalendarEventUtils.addEvent reports success; any
     * exception becomes false.
     */
    private boolean addCalendarEvent(Context context, JSONObject params) {
        boolean isOk = false;
        try {
            String title = params.getString("title");
            String note = params.getString("note");
            String startDate = params.getString("startDate");
            String endDate = params.getString("endDate");
            // fastjson getIntValue yields 0 when the key is absent.
            int timeOffset = params.getIntValue("timeOffset");

            Calendar startTime = Calendar.getInstance();
            startTime.setTime(DateParser.parseDate(startDate));
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(DateParser.parseDate(endDate));
            // timeOffset is integer-divided by 60, so 150 becomes 2 and 59 becomes 0.
            isOk = CalendarEventUtils.addEvent(context, title, note, startTime, endTime, timeOffset / 60);
        } catch (Exception e) {
            Log.e("Bridge", Log.getStackTraceString(e));
        }
        return isOk;
    }

    private boolean checkCalendarEvent(Context context, JSONObject params) {
        boolean isOk = false;
        try {
            String title = params.getString("title");
            String startDate = params.getString("startDate");
            String endDate = params.getString("endDate");

            Calendar startTime = Calendar.getInstance();
            startTime.setTime(DateParser.parseDate(startDate));
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(DateParser.parseDate(endDate));
            // Matching passes an empty note, so events are looked up by title and time range.
            isOk = CalendarEventUtils.hasEvent(context, title, "", startTime, endTime);
        } catch (Exception e) {
            Log.e("Bridge", Log.getStackTraceString(e));
        }
        return isOk;
    }

    private boolean removeCalendarEvent(Context context, JSONObject params) {
        boolean isOk = false;
        try {
            String title = params.getString("title");
            String startDate = params.getString("startDate");
            String endDate = params.getString("endDate");

            Calendar startTime = Calendar.getInstance();
            startTime.setTime(DateParser.parseDate(startDate));
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(DateParser.parseDate(endDate));
            // Deletion is keyed by title, start and end only; no note is read for it.
            isOk = CalendarEventUtils.deleteEvent(context, title, startTime, endTime);
        } catch (Exception e) {
            Log.e("Bridge", Log.getStackTraceString(e));
        }
        return isOk;
    }


    /**
     * Holds the callback of one permission request and turns the broadcast's grant results into
     * exactly one onGranted or onDenied call when the request code matches.
     */
    private static class PermissionResultReceiver extends BroadcastReceiver {

        PermissionCallback callback;

        PermissionResultReceiver(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra defaults to 0, which never equals REQUEST_CODE, so such
                // broadcasts produce no callback.
                int requestCode = intent.getIntExtra("requestCode", 0);
                if (requestCode == REQUEST_CODE) {

                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");

                    // An absent or empty result array counts as a denial, reported with the first
                    // requested permission name if one is present, otherwise null.
                    boolean isOk = grantResults != null && grantResults.length > 0;
                    if (!isOk) {
                        callback.onDenied(permissionAt(permissions, 0));
                    }

                    // The first entry that is not PERMISSION_GRANTED decides the denial. For
                    // example, results [0, -1] for READ_CALENDAR and WRITE_CALENDAR report
                    // WRITE_CALENDAR and skip onGranted.
                    for (int i = 0; isOk && i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            callback.onDenied(permissionAt(permissions, i));
                            isOk = false;
                            break;
                        }
                    }
                    if (isOk)
                        callback.onGranted();
                }
                // This sits outside the request-code check, so a broadcast for any other request
                // also unregisters this receiver before its own result arrives.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        }

        /**
         * Guards against a missing permissions array or a shorter array than grantResults by
         * returning null rather than throwing.
         */
        private static String permissionAt(String[] permissions, int index) {
            return permissions != null && index < permissions.length ? permissions[index] : null;
        }
    }

    /**
     * Implemented inline by each bridge method, so onGranted performs the calendar work and sends
     * the JS reply, and onDenied replies NO_PERMISSION.
     */
    private interface PermissionCallback {
        void onGranted();
        void onDenied(String permission);
    }

}
