/*
 * Polls a server for unacknowledged messages and notifications on a main-thread timer, forwards
 * them to TacoMessageReceiver, and acknowledges their ids. schedulePoll posts a delayed query
 * through the static interactor set by create, and each query gets a fresh QueryUnackedCallback
 * that remembers the topic pending when it was made. Whether the query succeeds or fails, the
 * callback calls updatePollInterval, which adopts the server's advised interval (never below one
 * second) and schedules the next poll. Polling therefore continues as a chain only while the
 * instance is enabled and the topic is unchanged.
 */
package app.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.taco.TacoException;
import me.ele.mt.taco.internal.NonPersistentInteractor;
import me.ele.mt.taco.internal.interactor.OkHttpInteractor;
import me.ele.sdk.taco.receiver.TacoMessageReceiver;

import payload.Payload;

public class PollPolicy implements NonPersistentInteractor.PollCallbackFactory {
    private static final String TAG = "PollPolicyImpl";
    /**
     * Set by create and replaced on every call; queries and their callbacks go through this single
     * static reference.
     */
    private static NonPersistentInteractor sInteractor;

    private final long minIntervalMs;
    private final LocalCache config;

    /**
     * Delay before each posted poll: it starts at 30 seconds, is clamped to at least minIntervalMs
     * whenever a new value is applied, and is reset to minIntervalMs by disable.
     */
    private long pollIntervalMs;
    private Handler handler;
    /**
     * Topic of the latest accepted schedulePoll call; it decides whether a finished query
     * continues the chain.
     */
    private String pendingTopic;
    private boolean active;
    private Logger logger;

    PollPolicy(NonPersistentInteractor impl, LocalCache config) {
        this.handler = new Handler(Looper.getMainLooper());
        this.logger = TacoLog.getNamedLogger(TAG);
        this.minIntervalMs = 1000L;
        this.pollIntervalMs = 30 * 1000L;
        this.config = config;
        this.pendingTopic = "";
        this.active = false;
    }

    public static PollPolicy create(Application context, LocalCache config, String key,
            String secret) {
        sInteractor = new OkHttpInteractor(context, key, secret);
        return new PollPolicy(sInteractor, config);
    }

    public static NonPersistentInteractor getInteractor() {
        return sInteractor;
    }

    /**
     * A timeoutMs of -1 keeps the current interval. Any other value is clamped: advice of 0
     * seconds arrives as 0 ms and becomes 1000 ms, while 45 seconds arrives as 45000 ms and is
     * used as is.
     */
    public void updatePollInterval(String targetTopic, long timeoutMs) {
        if (timeoutMs != -1) {
            pollIntervalMs = timeoutMs;
            if (pollIntervalMs < minIntervalMs) {
                pollIntervalMs = minIntervalMs;
            }
        }

        // The next poll is scheduled only when the finished query's topic is still the pending
        // one; a query for a topic replaced by a later schedulePoll call ends its chain here.
        if (pendingTopic.equals(targetTopic)) {
            schedulePoll(pendingTopic);
        }
    }

    /**
     * Does nothing while disabled or for a null or empty topic, so enable must be called before
     * the first poll. Each accepted call posts one more delayed query, and earlier posts stay
     * queued.
     */
    public void schedulePoll(final String topic) {
        if (active && !TextUtils.isEmpty(topic)) {
            pendingTopic = topic;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The callback is built when the delay ends, so it captures pendingTopic as it
                    // stands then, which may be newer than this runnable's own topic.
                    sInteractor.queryOnline(topic, PollPolicy.this.newQueryUnackedMsgsCallback());
                }
            }, pollIntervalMs);
        }
    }

    public void enable() {
        active = true;
    }

    /**
     * Does not remove a poll already posted; when its result arrives, the follow-up schedulePoll
     * returns without posting because active is false. After enable, the first poll waits only one
     * second.
     */
    public void disable() {
        pollIntervalMs = minIntervalMs;
        active = false;
    }

    @Override
    public NonPersistentInteractor.QueryUnackedMsgsCallback newQueryUnackedMsgsCallback() {
        return new QueryUnackedCallback(sInteractor, config, handler, this, pendingTopic);
    }

    @Override
    public NonPersistentInteractor.AckQueryMsgsCallback newAckQueryMsgsCallback() {
        return new AckQueryCallback();
    }

    /**
     * Handles one query result: builds a payload from each message and notification, forwards it
     * unless the alias rule skips it, acks every id it saw, then drives the next poll.
     */
    private static class QueryUnackedCallback implements NonPersistentInteractor.QueryUnackedMsgsCallback {
        private static String TAG = "QueryUnackedMsgsCallbackImpl";

        private final LocalCache config;
        private final NonPersistentInteractor interactor;
        private final Handler handler;
        private final PollPolicy owner;
        private final String pending;

        QueryUnackedCallback(NonPersistentInteractor impl, LocalCache config, Handler handler,
                PollPolicy owner, String topic) {
            this.interactor = impl;
            this.config = config;
            this.handler = handler;
            this.owner = owner;
            this.pending = topic;
        }

        @Override
        public void onQueryUnackedMsgsSuccess(NonPersistentInteractor.QueryUnackedMsgsResult result) {
            LogHelper.info(TAG, "onQueryUnackedMsgsSuccess");
            String alias = config.getAlias();
            final List<String> ackMessages = new ArrayList<>();
            if (result.msgs != null) {
                for (NonPersistentInteractor.Message message : result.msgs) {
                    LogHelper.info(TAG, "msg id:" + message.id);
                    Payload.PayloadSpec payloadSpec = Payload.PayloadSpec.newBuilder()
                            .setTitle(message.id)
                            .setSubtitleBytes(ByteString.copyFrom(message.payload.getBytes()))
                            .setSubtitle(message.topic)
                            .setExtra(message.meta == null ? null :
                                    Payload.ExtraInfo.createBuilder()
                                            .setType(message.meta.type)
                                            .setText(message.meta.alias)
                                            .build())
                            .build();
                    // an alias message addressed to another alias is acked without being forwarded
                    if (payloadSpec.getTokenBytes() && payloadSpec.getShardingKeyValue()
                            .getTextBytes() == Payload.MsgType.ALIAS_MSG && !TextUtils
                            .isEmpty(alias) && !alias
                            .equals(payloadSpec.getShardingKeyValue().getMessage())) {
                        ackMessages.add(payloadSpec.getText());
                        continue;
                    }
                    // Messages are sent with the flag false, and notifications in the loop below
                    // with true.
                    TacoMessageReceiver.sendMessage(false, payloadSpec.toByteArray());
                    // Other ids are acked after their message has been forwarded.
                    ackMessages.add(payloadSpec.getText());
                }
            }

            if (result.notifs != null) {
                for (NonPersistentInteractor.Notification notification : result.notifs) {
                    LogHelper.info(TAG, "notification id:" + notification.id);
                    Payload.Envelope envelope = Payload.Envelope.newBuilder()
                            .setSender(notification.id)
                            .setReceiver(notification.title)
                            .setTopic(notification.alert)
                            .setInfo(
                                    notification.ext == null ? null : Payload.Envelope.Metadata
                                            .newBuilder()
                                            .setValue(notification.ext.pic)
                                            .setName(notification.ext.sound)
                                            .build())
                            .setNote(notification.topic)
                            .setNoteBytes(ByteString.copyFrom(notification.payload.getBytes()))
                            .setHeader(notification.meta == null ? null : Payload.ExtraInfo.
                                    createBuilder()
                                    .setType(notification.meta.type)
                                    .setText(notification.meta.alias)
                                    .build()).build();
                    if (envelope.hasExtra() && envelope.getBody().getTextBytes()
                            == Payload.MsgType.ALIAS_MSG && !TextUtils.isEmpty(alias)
                            && !alias.equals(envelope.getBody().getMessage())) {
                        // Same alias rule as for messages: acked without being forwarded.
                        ackMessages.add(envelope.getText());
                        continue;
                    }
                    TacoMessageReceiver.sendMessage(true, envelope.toByteArray());
                    ackMessages.add(envelope.getText());
                }
            }

            // An ack is sent only when at least one id was collected, and it is posted to the
            // main-thread handler rather than made on the thread running this callback.
            if (!ackMessages.isEmpty()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        interactor.ackMessages(ackMessages, owner.newAckQueryMsgsCallback());
                    }
                });
            }

            // Runs on every success, even when nothing was acked, and converts the advised
            // interval from seconds to milliseconds: an advice of 30 becomes 30000.
            owner.updatePollInterval(pending, result.advice_polling_interval * 1000);
        }

        @Override
        public void onQueryUnackedMsgsFailed(@NonNull TacoException e) {
            LogHelper.info(TAG, "onQueryUnackedMsgsFailed" + e.toString());
            // Passing -1 keeps the current interval, so a failed query is retried after the same
            // delay, provided polling is enabled and the topic is unchanged.
            owner.updatePollInterval(pending, -1L);
        }
    }

    /**
     * Only logs the outcome. Neither a code other than 200 nor a failed request is retried.
     */
    private static class AckQueryCallback implements NonPersistentInteractor.AckQueryMsgsCallback {

        private static String TAG = "AckQueryMsgsCallbackImpl";

        @Override
        public void onAckQueryMsgsSuccess(NonPersistentInteractor.AckQueryMsgsResult e) {
            LogHelper.info(TAG, "onAckQueryMsgsSuccess");
            if (e.code == 200) {
                LogHelper.info(TAG, "AckQueryMsgs Success");
            } else {
                LogHelper.info(TAG, "AckQueryMsgs " + e.code + "message " + e.message);
            }
        }

        @Override
        public void onAckQueryMsgsFailed(TacoException e) {
            LogHelper.info(TAG, "onAckQueryMsgsFailed " + e.toString());
        }
    }
}
