/*
 * Routes link broadcasts by action to the subclass's abstract callbacks. Message and
 * notification-arrival intents reach onMessage and, unless flagged as shown, are acknowledged with
 * code 4. Notification clicks are acknowledged with code 5. Receive intents of type 0 call
 * onCidReceived, and bind-state intents pass their flag to onBindStateChanged. Intents without an
 * action are ignored.
 */
package com.baidu.waimai.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.waimai.link.util.AppUtil;
import com.baidu.waimai.link.util.LogUtil2;

/**
 * 消息接收器
 */
public abstract class LinkMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        // 接受到消息
        if ("com.baidu.waimai.link.action.PASSTHROUGH_MESSAGE".equals(intent.getAction())
                || "com.baidu.waimai.link.action.NOTIFICATION_ARRIVE".equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            if (b != null) {
                String mid = b.getString("mid");
                String desc = b.getString("mdes");
                String msg = b.getString("msg");
                boolean show = b.getBoolean("notifyshow");
                new StringBuilder().append("act: ACTION_MESSAGE mid: ").append(mid)
                        .append(", msg: ").append(msg);
                LogUtil2.release();
                // Both mid and msg must be non-blank, otherwise the message gets neither callback
                // nor ack; desc may be null and goes to sendAck unchanged.
                if (!AppUtil.isBlank(mid) && !AppUtil.isBlank(msg)) {
                    onMessage(msg);
                    // getBoolean yields false when "notifyshow" is absent, so unflagged messages
                    // are acknowledged with code 4 as well.
                    if (!show) {
                        LinkLauncher.sendAck(context, desc, msg, 4);
                    }
                }
            } else {
                LogUtil2.release();
            }
        } else if ("com.baidu.waimai.link.action.RECEIVE".equals(intent.getAction())) {
            // Type defaults to -1 when the extra is missing, which matches no branch, so only the
            // logging runs. Types 1 and 2 read their extras only for the log text, and only type 0
            // reaches a callback.
            int type = intent.getIntExtra("type", -1);
            String msg = "";
            if (type == 0) {
                msg = intent.getStringExtra("cid");
                onCidReceived();
            } else if (1 == type) {
                msg = intent.getStringExtra("uid");
            } else if (2 == type) {
                msg = intent.getStringArrayListExtra("tags").toString();
                intent.getStringArrayListExtra("tags");
            }
            new StringBuilder().append("act: ACTION_RECEIVE extra_type: ").append(type)
                    .append(", msg: ").append(msg);
            LogUtil2.release();
        } else if ("com.baidu.waimai.link.action.NOTIFICATION_CLICK".equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            if (b != null) {
                String mid = b.getString("mid");
                String desc = b.getString("mdes");
                String msg = b.getString("msg");
                new StringBuilder().append("act: ACTION_NOTIFICATION_CLICK mid: ").append(mid)
                        .append(", msg: ").append(msg);
                LogUtil2.release();
                // Clicks are acknowledged with code 5 without the blank checks on mid and msg that
                // arrivals get.
                LinkLauncher.sendAck(context, desc, msg, 5);
            } else {
                LogUtil2.release();
            }
        } else if ("com.baiud.waimai.link.action.GETDEVICEBINDSTATE".equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                // getBoolean yields false when the key is missing, so extras without
                // "devicebindstate" report the device as unbound.
                boolean devicebindstate = intent.getExtras().getBoolean("devicebindstate");
                onBindStateChanged(devicebindstate);
            }
        }
    }

    /**
     * 获取到绑定消息
     */
    public abstract void onCidReceived();

    /**
     * 获取到消息
     *
     * @param message 消息内容
     */
    public abstract void onMessage(String message);

    /**
     * 设备绑定状态
     *
     * @param stat 是否已绑定
     */
    public abstract void onBindStateChanged(boolean stat);
}
