/*
 * Runnable that DeviceInfoTask posts to the WebView when it has a non-empty value. It sends
 * {"status":1,"result":{"cheatInfo":...}} to the task's callback name on the task's WebView.
 */
package com.baidu.lbs.waimai.web;

import org.json.JSONObject;

final class CheatInfoTask implements Runnable {
    private DeviceInfoTask task;
    private String cheatInfo;

    CheatInfoTask(DeviceInfoTask task, String cheatInfo) {
        this.task = task;
        this.cheatInfo = cheatInfo;
    }

    @Override
    public void run() {
        JSONObject result = BridgeJsonHelper.successResponse();
        try {
            // If put fails, the exception is printed and the bare status-1 object is still sent.
            result.put("result", BridgeJsonHelper.cheatInfoResponse(cheatInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeJsonHelper.notifyCallback(task.callbackName, result, task.webView);
    }
}
