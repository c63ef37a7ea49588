/*
 * Receives Xiaomi push callbacks and passes the registration id and message contents to the
 * channel object from MiPushChannel.flushPending(). Pass-through messages are dispatched with true
 * and arrived notifications with false. A clicked notification that has content is forwarded as a
 * raw message.
 */
package me.ele.mt.taco;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.network.LogHelper;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        LogHelper.info(TAG, "onReceivePassThroughMessage: " + miPushMessage);
        if (miPushMessage != null) {
            MiPushChannel.flushPending().dispatch(true, miPushMessage.getContent());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogHelper.info(TAG, "onNotificationMessageClicked: " + miPushMessage);
        // Null messages and messages with empty content are dropped before forwarding.
        if (miPushMessage == null || TextUtils.isEmpty(miPushMessage.getContent())) {
            return;
        }
        MiPushChannel.flushPending().forwardRawMessage(context, (Object) miPushMessage.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        LogHelper.info(TAG, "onNotificationMessageArrived: " + miPushMessage);
        if (miPushMessage != null) {
            MiPushChannel.flushPending().dispatch(false, miPushMessage.getContent());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogHelper.info(TAG, "onCommandResult: " + miPushCommandMessage);
        String command = miPushCommandMessage.getCommand();
        if (TextUtils.equals(command, "register")) {
            // A non-zero result code on register only logs an error; the client id is set only in
            // onReceiveRegisterResult.
            if (miPushCommandMessage.getResultCode() != 0L) {
                LogHelper.error(TAG, " 小米推送 注册失败 ");
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        LogHelper.info(TAG, "onReceiveRegisterResult: " + commandMessage);
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // The registration id is the first command argument; a null or empty argument list gives
        // null.
        String regId = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        if ("register".equals(command)) {
            // Example: command "register" with result 0 and arguments ["r1"] sets the client id to
            // "r1". A non-zero result or any other command sets nothing, and a success with no
            // arguments sets null.
            if (commandMessage.getResultCode() == 0L) {
                MiPushChannel.flushPending().setClientId(regId);
            }
        }
    }
}
