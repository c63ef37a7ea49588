/*
 * Decides whether a message continues now or is held until the app is in the foreground. In a
 * non-debug build, while the tracker reports background, enabled messages are stopped.
 * Pass-through ones are dropped and the rest are saved to shared preferences by key. When the
 * tracker reports foreground, every saved message is read back and handed to the dispatcher.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import me.ele.mt.taco.internal.message.BaseMessage;
import me.ele.mt.taco.internal.message.MessageDispatcher;
import me.ele.util.SharedPreferencesUtils;

/**
 *  需要显示在通知栏的消息，需要接收后判断消息是否需要显示通知栏.
 */
public class NotificationInterceptor extends MessageInterceptor {
    public static String LOG_TAG = "NotificationInterceptor";
    private final MessageStore store;
    private final ForegroundTracker networkMonitor = ForegroundTracker.getInstance();

    public NotificationInterceptor(Application context, MessageDispatcher dispatcher) {
        this.store = new MessageStore(context, dispatcher);
        this.networkMonitor.addListener(new ForegroundTracker.Listener() {
            @Override
            public void onForeground() {
                restoreMessages();
            }
        });
    }

    @Override
    public boolean accepts(BaseMessage message) {
        // Any of these conditions lets the message through; a pass-through message also clears any
        // stored copy under its key.
        if (FeatureFlags.isDebug() || !networkMonitor.isBackground() || !message.isEnabled()) {
            if (message.isPassThrough()) {
                store.remove(message.getKey());
                TacoLog.getNamedLogger(LOG_TAG).log(" MessageContainer remove msg id " + message.getKey());
            }
            return true;
        }
        if(!message.isPassThrough()) {
            store.save(message);
            TacoLog.getNamedLogger(LOG_TAG).log(" MessageContainer add msg id " + message.getKey());
        } else {
            TacoLog.getNamedLogger(LOG_TAG).log("msg id " + message.getKey() + ". msg is notification and pass through is true,it's dropped");
        }
        return false;
    }

    private void restoreMessages() {
        this.store.restoreAll();
    }

    /**
     * Persists held messages as serialized strings keyed by message key; saving the same key again
     * overwrites the earlier entry.
     */
    static class MessageStore {
        private static final String STORE_NAME = "_taco_messages";

        private final MessageDispatcher dispatcher;
        private SharedPreferences prefs;

        public MessageStore(Application context, MessageDispatcher dispatcher) {
            this.prefs = SharedPreferencesUtils.provideUnified(context, STORE_NAME, Context.MODE_PRIVATE);
            this.dispatcher = dispatcher;
        }

        public void remove(String msgId) {
            prefs.edit()
                    .remove(msgId)
                    .apply();
        }

        /**
         * Dispatches stored messages without removing them. Entries that fail to deserialize, or
         * whose stored key differs from the message's key, are deleted in one batch. The editor is
         * created only when the first such entry appears, and null values are skipped.
         */
        public void restoreAll() {
            SharedPreferences.Editor editor = null;
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                BaseMessage message = BaseMessage.deserialize(entry.getValue().toString());
                if (message == null || !entry.getKey().equals(message.getKey())) {
                    if (editor == null) {
                        editor = prefs.edit();
                    }
                    editor.remove(entry.getKey());
                } else {
                    this.dispatcher.dispatch(message);
                }
            }
            if (editor != null) {
                editor.apply();
            }
        }

        public void save(BaseMessage message) {
            prefs.edit()
                    .putString(message.getKey(), message.serialize())
                    .apply();
        }
    }
}
