/*
 * Turns each outgoing command into a TacoPacket. Each builder creates a Payload message,
 * serializes it with toByteArray, and passes the bytes to buildPacket. buildPacket adds the fixed
 * version and magic number from PacketConstants, a fresh sequence number and the body length. The
 * acknowledgement and sign-in builders mark their packets for retry; the heartbeat,
 * command-response and reshard packets are left unmarked. channelOf and shardingKeyOf map
 * configuration strings onto Payload enums and fall back to a default on null, empty or unknown
 * input.
 */
package me.ele.sdk.taco.socket;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import me.ele.NetworkTime.TimeCalibrator;

import payload.Payload;

/**
 * Builds TacoPacket instances for the supported commands.
 */
public class PacketFactory {

    public static final int NO_VALUE = -1;

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;

    /**
     * len is taken from body.length, so the header length always matches the bytes getBytes
     * writes; a null body throws here. Each call uses up one sequence number from the shared
     * counter, so a packet that is built but never sent leaves a gap.
     */
    public static TacoPacket buildPacket(TacoPacket.Cmd cmd, byte[] body) {
        return new TacoPacket(PacketConstants.VERSION, PacketConstants.MAGIC_NUMBER, TacoPacket.generateSeq(), cmd.cmd, body.length, body);
    }

    /**
     * The heartbeat body is the serialized empty message, and the packet is not flagged for retry.
     */
    public static TacoPacket buildHeartbeatPacket() {
        Payload.EmptyMessage emptyMessage = Payload.EmptyMessage.createBuilder().build();
        return buildPacket(TacoPacket.Cmd.HEARTBEAT_REQ, emptyMessage.toByteArray());
    }

    public static TacoPacket buildServCmdResponse(Payload.CommandResult response) {
        return buildPacket(TacoPacket.Cmd.SERV_CMD_RESP, response.toByteArray());
    }

    /**
     * 构建一个通知消息消费确认包.
     */
    public static TacoPacket buildMsgAckRequest(String reqId) {
        // The request id travels as the text of a TextMessage2.
        Payload.TextMessage2 textMessage = Payload.TextMessage2.newBuilder().setText(reqId).build();
        return buildPacket(TacoPacket.Cmd.MSG_ACK_REQ, textMessage.toByteArray()).setNeedRetry().setNeedRetry();
    }

    /**
     * 构建一个消息消费确认包.
     */
    public static TacoPacket buildMessageAckRequest(String messageId, String channelName) {
        // The message id is stored in the name field, and the timestamp is taken from
        // TimeCalibrator when the packet is built, not when it is sent.
        Payload.ChannelInfo2 res = Payload.ChannelInfo2.newBuilder()
                .setName(messageId)
                .setChannel(channelOf(channelName))
                .setTimestamp(TimeCalibrator.getCalibratedTime())
                .build();
        return buildPacket(TacoPacket.Cmd.MESSAGE_ACK_REQ, res.toByteArray()).setNeedRetry();
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive. A string that differs from one of
     * the four names only in case maps to GateWayChannel, and so do null, empty and unknown
     * strings.
     */
    private static Payload.Channel channelOf(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return Payload.Channel.GateWayChannel;
        }
        if ("getui".equals(channelName)) {
            return Payload.Channel.GetuiChannel;
        }
        if ("mipush".equals(channelName)) {
            return Payload.Channel.XiaomiChannel;
        }
        if ("meizu".equals(channelName)) {
            return Payload.Channel.MeizuChannel;
        }
        if ("HWPush".equals(channelName)) {
            return Payload.Channel.HuaweiChannel;
        }
        return Payload.Channel.GateWayChannel;
    }

    /**
     * 构建一个msg消费确认包.
     */
    public static TacoPacket buildNotificationAckRequest(String message, String channelName) {
        // The notification text, the mapped channel and a calibrated timestamp go into one
        // ChannelMessage, and the packet is flagged for retry.
        Payload.ChannelMessage res = Payload.ChannelMessage.newBuilder()
                .setChannel(channelOf(channelName))
                .setText(message)
                .setTimestamp(TimeCalibrator.getCalibratedTime())
                .build();
        return buildPacket(TacoPacket.Cmd.NOTIFICATION_ACK_REQ, res.toByteArray()).setNeedRetry();
    }

    /**
     * Unlike buildMsgAckRequest, this wraps the request id in TextMessage rather than
     * TextMessage2.
     */
    public static TacoPacket buildOpenAckRequest(String reqId) {
        Payload.TextMessage textMessage = Payload.TextMessage.newBuilder().setText(reqId).build();
        return buildPacket(TacoPacket.Cmd.OPEN_ACK_REQ, textMessage.toByteArray()).setNeedRetry();
    }

    /**
     * A null shadingVal is sent as an empty route, and shardingKey goes through shardingKeyOf; the
     * remaining fields are copied from the config as they are. The sign-in packet is flagged for
     * retry.
     */
    public static TacoPacket buildSigninRequest(TacoSocketConfig config) {
        // create authRequest request
        Payload.AuthRequest authRequest = Payload.AuthRequest.newBuilder()
                .setAppId(config.appKey)
                .setUserId(config.appSecret)
                .setToken(config.token)
                .setShardingKey(shardingKeyOf(config.shardingKey))
                .setRoute(config.shadingVal == null ? "" : config.shadingVal)
                .build();
        return buildPacket(TacoPacket.Cmd.SIGNIN_REQ, authRequest.toByteArray())
                .setNeedRetry();
    }

    @NonNull
    private static Payload.ShardingKey shardingKeyOf(String shardingKey) {
        // Only the exact strings "location" and "shop_id" map to LOCATION and SHOP_ID. Null or any
        // other value yields EMPTY, which is why the result is never null.
        return "location".equals(shardingKey) ? Payload.ShardingKey.LOCATION :
                "shop_id".equals(shardingKey) ? Payload.ShardingKey.SHOP_ID : Payload.ShardingKey.EMPTY;
    }


    /**
     * Uses the same key mapping and the same null-to-empty rule for the value as sign-in, but the
     * reshard packet is not flagged for retry.
     */
    public static TacoPacket buildReshardRequest(String key, String val) {
        Payload.ShardingInfo shardingInfo = Payload.ShardingInfo.newBuilder()
                .setShardingKey(shardingKeyOf(key))
                .setShardingValue(val == null ? "" : val)
                .build();
        return buildPacket(TacoPacket.Cmd.RESHARD_REQ, shardingInfo.toByteArray());
    }

}
