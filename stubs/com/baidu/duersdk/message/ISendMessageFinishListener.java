package com.baidu.duersdk.message;

import com.baidu.duersdk.datas.DuerMessage;

import org.json.JSONObject;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.message), which no registry serves: how sending a message ended.
 */
public interface ISendMessageFinishListener {
    enum MSG_SENDSTATUS {
        MSG_SENDSUCESS, MSG_SENDFAILURE
    }

    void messageSendStatus(MSG_SENDSTATUS status, DuerMessage message, JSONObject errorJson);
}
