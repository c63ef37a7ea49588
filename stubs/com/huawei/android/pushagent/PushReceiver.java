package com.huawei.android.pushagent;

/**
 * Stand-in for the Huawei push SDK's receiver (com.huawei.android.pushagent), which no registry
 * serves: the kinds of event it reports.
 */
public class PushReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }
}
