/*
 * Filters incoming push messages so each keyed message is delivered once. A message without a key
 * is rejected, and a pass-through message is always accepted. Any other message is accepted only
 * the first time its key is recorded in a persistent RecordStore. At that point an acknowledgement
 * event carrying the channel and message id is sent.
 */
package app.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.Event;
import me.ele.gandalf.Gandalf;
import me.ele.mt.taco.internal.message.BaseMessage;

public class MessageIdFilterInterceptor extends MessageInterceptor {
    private static final String TAG = "MessageIDFilterInterceptor";
    private static final String ACK_TOPIC = "taco_ack_message";
    private RecordStore receivingRecord;

    public MessageIdFilterInterceptor(Context context) {}

    @Override
    public boolean accepts(BaseMessage msg) { boolean b = false;
        // The record store is built lazily on the first message, using the application context
        // from AppContextHolder2.
        if (receivingRecord == null) {
            receivingRecord = new RecordStore(AppContextHolder2.getContext());
        }
        if (msg.getKey() == null) {
            TacoLog.getNamedLogger(TAG).debug("message is illegal: " + msg);
        } else if (msg.isPassThrough()) {
            // 透传消息不拦截
            b = true;
        } else {
            // 记录消息去重
            if (receivingRecord.recordIfAbsent(msg.getKey())) {
                sendAck(msg.getChannel(), msg.getKey());
                b = true;
            }
        }
        return b;
    }

    private void sendAck(String channel, String messageId) {
        Map<String, String> data = new HashMap<>();
        data.put("channel", channel);
        data.put("messageId", messageId);
        Gandalf.sendEvent(Event.typeFrameWork(FrameworkApp.PUSH, ACK_TOPIC, data));
    }
}
