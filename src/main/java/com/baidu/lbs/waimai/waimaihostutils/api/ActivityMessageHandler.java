package com.baidu.lbs.waimai.waimaihostutils.api;

/**
 * Receives an activity's back-press and finish events.
 */
public interface ActivityMessageHandler {

    /**
     * OnBackPressed事件触发
     * @return true or false
     */
    boolean onBackPressed();

    /**
     * onFinished事件触发
     */
    void onFinished();
}
