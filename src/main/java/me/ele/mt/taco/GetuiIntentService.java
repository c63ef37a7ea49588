/*
 * Receives Getui push callbacks and hands client ids and payloads to the channel object from
 * GetuiPushChannel.flushPending(). A click on a notification records its message id. When a
 * transmitted payload with a recorded id arrives, it is forwarded as raw text and then dispatched
 * with false; payloads with no recorded id are dispatched with true. The other callbacks only log.
 */
package me.ele.mt.taco;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.network.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class GetuiIntentService extends GTIntentService {

    public static final String TAG = "GetuiIntentService";

    /**
     * Shared by all instances. Each click adds one entry and each matching payload removes one, so
     * repeated clicks on one id need as many payloads before the id is cleared.
     */
    private static List<String> pendingMessageIds = new ArrayList<>();

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogHelper.info(TAG, "onReceiveServicePid: " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogHelper.info(TAG, "onReceiveClientId: " + clientId);
        GetuiPushChannel.flushPending().setClientId(clientId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogHelper.info(TAG, "onHandleIntent: " + intent);
        super.onHandleIntent(intent);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        if (message == null || message.getPayload() == null) {
            return;
        }
        // remove(Object) drops only the first equal id and reports whether one was found.
        boolean fromPending = pendingMessageIds.remove(message.getMessageId());
        if (fromPending) {
            try {
                // Decodes the payload with the platform default charset. An exception during
                // forwarding is printed and does not stop the dispatch below.
                String content = new String(message.getPayload());
                GetuiPushChannel.flushPending().forwardRawMessage(context, (Object) content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GetuiPushChannel.flushPending().dispatch(!fromPending, message.getPayload());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogHelper.info(TAG, "onReceiveOnlineState: " + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage message) {
        LogHelper.info(TAG, "onReceiveCommandResult: " + message);
        int action = message.getAction();
        // Only this action value is routed to handleBindAliasResult, which casts the message to
        // BindAliasCmdMessage.
        if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) message);
        }
    }

    /**
     * bindAlias 回调结果处理
     */
    private void handleBindAliasResult(BindAliasCmdMessage message) {
        String sn = message.getSn();
        String code = message.getCode();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code. Every
        // parsed value reaches the default branch, which only logs sn and code.
        switch (Integer.valueOf(code)) {
            default:
                LogHelper.info(TAG, "bindAlias result sn = " + sn + ", code = " + code);
                break;
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        LogHelper.info(TAG, "onNotificationMessageArrived: " + message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        pendingMessageIds.add(message.getMessageId());
    }
}
