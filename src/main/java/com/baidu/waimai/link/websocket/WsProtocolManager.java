/*
 * Builds and parses the JSON envelope used on the WebSocket link. createAck turns a received
 * WsBaseModel into an acknowledgement string, while getReqArgs and getExt pull nested string
 * fields out of raw protocol text through JSONUtil.
 */
package com.baidu.waimai.link.websocket;

import com.baidu.waimai.link.model.WsBaseModel;
import com.baidu.waimai.link.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传输协议格式的构造与解析
 */
public final class WsProtocolManager {

    /**
     * Status values written into the ack's status field; LinkWsInterface passes ACK_TYPE_ARRIVE
     * for each received message.
     */
    public static final int ACK_TYPE_APP_ARRIVE = 4;
    public static final int ACK_TYPE_APP_OPEN = 5;
    public static final int ACK_TYPE_ARRIVE = 6;

    private static final String VERSION = "1.0";

    public static final String REQ_TYPE_REQUEST = "1";
    public static final String REQ_TYPE_RESPONSE = "2";
    public static final String REQ_TYPE_PUSH = "3";
    public static final String REQ_TYPE_ACKNOWLEDGE = "4";

    public static final String MSG_TYPE_CONF = "1";
    public static final String MSG_TYPE_APP = "2";

    public static final String Req_ID = "3";

    private static final String KEY_STATUS = "status";
    private static final String KEY_REQ_ARGS = "req_args";
    private static final String KEY_APNS = "apns";
    private static final String KEY_EXT = "ext";
    private static final String KEY_CHANNEL = "channel";

    public static String createAck(WsBaseModel receiveModel, String ext, int status, String channel) {
        // A null model yields an empty string instead of an envelope.
        if (receiveModel == null) {
            return "";
        }
        JSONObject jsonContent = new JSONObject();

        // app类型的消息，需返回ext
        if (MSG_TYPE_APP.equals(receiveModel.getMessageType())) {
            try {
                // The ext argument is the received req_args text, and only its apns.ext value is
                // stored: req_args {"apns":{"ext":"x"}} puts "x" here.
                jsonContent.put(KEY_EXT, getExt(ext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 返回状态标识
        try {
            jsonContent.put(KEY_STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 返回消息所属的channel
        if (channel != null) {
            try {
                jsonContent.put(KEY_CHANNEL, channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The ack copies the request id, app id, mid, message type and message id from the
        // received model, and sets version 1.0 with request type 4 (acknowledge).
        WsBaseModel ackModel = new WsBaseModel(VERSION, REQ_TYPE_ACKNOWLEDGE, receiveModel.getReqId(),
                receiveModel.getAppId(), receiveModel.getMid(), receiveModel.getMessageType(),
                receiveModel.getMessageId(), jsonContent.toString());

        return ackModel.toString();
    }

    public static String getReqArgs(String protocolMessage) {
        return JSONUtil.extractValue(protocolMessage, KEY_REQ_ARGS);
    }

    public static String getExt(String protocolMessage) {
        // A two-step lookup: the apns value is extracted first, then the ext field is read from
        // inside it.
        String apns = JSONUtil.extractValue(protocolMessage, KEY_APNS);
        return JSONUtil.extractValue(apns, KEY_EXT);
    }

}
