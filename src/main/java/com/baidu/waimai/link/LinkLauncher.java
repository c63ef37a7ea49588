/*
 * Static helpers that drive HostService through intents. The bind intent carries the app id,
 * channel and version name read from the app, a manual start flags it as app-initiated, and acks
 * for server messages are wrapped into an APP_ACK intent. Closing a connection skips the service
 * and calls PushApi.unbindDevice directly for the given app id.
 */
package com.baidu.waimai.link;

import android.content.Context;
import android.content.Intent;

import com.baidu.waimai.link.model.WsBaseModel;
import com.baidu.waimai.link.util.AppMetaData;
import com.baidu.waimai.link.util.AppUtil;
import com.baidu.waimai.link.util.LogUtil2;
import com.baidu.waimai.link.websocket.WsProtocolManager;

import app.dialog.PushApi;

public final class LinkLauncher {

    /**
     * Both startLinkService and startAppCall build on this intent, so any change to its extras
     * reaches both paths.
     */
    static Intent buildBindIntent(Context context) {
        Intent params = new Intent(context, HostService.class);
        params.setAction("com.baidu.waimai.link.action.BIND_DEVICE");
        params.putExtra("aid", AppMetaData.getAid(context));
        params.putExtra("achannel", AppMetaData.getChannel(context));
        params.putExtra("aver", AppUtil.getVersionName(context));
        return params;
    }

    static void closeConnection(Context context, String stopAppId) {
        (new PushApi(context, stopAppId)).unbindDevice(context);
    }

    /**
     * 设备向服务器返回服务器下行消息的执行结果，ack为反馈内容，mid直接从收到的下行消息中取出即可
     *
     * @param des ack是服务器下行到设备的原始json格式信息
     * @param content ack中content字段的内容
     * @param code 错误码
     */
    static void sendAck(Context context, String des, String content, int code) {
        WsBaseModel model = WsBaseModel.fromJson(des);
        // An ack needs the message id of the original downstream message. Without a parseable
        // message or its mid, nothing is sent to the service.
        if (model == null || model.getMid() == null) {
            new StringBuilder().append("des:").append(des) // 服务器下行的原始json数据
                    .append(" content: ").append(content); // ack中content字段的内容
            LogUtil2.release();
            return;
        }
        Intent params = new Intent(context, HostService.class);
        params.setAction("com.baidu.waimai.link.action.APP_ACK");
        params.putExtra("mid", model.getMid());
        // The ack body is built from the parsed original message, the given content, the error
        // code and this app's channel.
        params.putExtra("ack", WsProtocolManager.createAck(model, content,
                code,
                AppMetaData.getChannel(context)));
        context.startService(params);
        LogUtil2.init();
    }

    /**
     * 手动启动服务
     */
    public static void startAppCall(Context context) {
        Intent params = buildBindIntent(context);
        // The appcall extra is the only difference from startLinkService.
        params.putExtra("appcall", true);
        context.startService(params);
        LogUtil2.init();
    }

    static void startLinkService(Context context) {
        context.startService(buildBindIntent(context));
        LogUtil2.init();
    }
}
