/*
 * Delivers dispatched items to one callback, filtered by a fixed set of topics. subscribe
 * registers it with the MessageDispatcher and can succeed only once. start unregisters it, clears
 * the callback and topics, and marks it closed for good, after which subscribe throws. stop and
 * release toggle a pause flag that makes dispatch drop items without closing.
 */
package app.network;

import java.util.Collections;
import java.util.Set;

import me.ele.mt.taco.ITaco2;
import me.ele.mt.taco.TokenStore;
import me.ele.mt.taco.internal.message.BaseMessage;
import me.ele.mt.taco.internal.message.MessageDispatcher;

public class Subscription implements ITaco2 {
    private final MessageDispatcher hub;

    private Set<String> topics = Collections.emptySet();
    private Object listener;
    private boolean closed = false;
    private boolean paused = false;

    public Subscription(MessageDispatcher hub) {
        this.hub = hub;
    }

    public synchronized void dispatch(TokenStore s) {
        // An item passes only when its token is one of the subscribed topics; before subscribe the
        // set is empty, so everything is dropped.
        if (closed || paused || !topics.contains(s.getToken())) {
            return;
        }
        if (listener instanceof MessageCallback) {
            ((MessageCallback) listener).onMessage(s.getToken(), s.getData());
        }
        if (listener instanceof ReceiveCallback) {
            String channel = null;
            // Only BaseMessage instances carry a channel; other items are reported with a null
            // channel.
            if (s instanceof BaseMessage) {
                channel = ((BaseMessage) s).getChannel();
            }
            ((ReceiveCallback) listener).onReceive(channel, s.isEnabled(), s.getKey(),
                    s.getToken(), s.getData());
        }
    }

    @Override
    public synchronized void subscribe(Set<String> topics, MessageCallback callback) {
        // Throws NullPointerException for a null set, a null callback or any null topic before
        // registering, and IllegalStateException if a callback is already set or the subscription
        // is closed.
        if (topics == null || callback == null || containsNull(topics)) {
            throw new NullPointerException();
        }
        if (listener != null || closed) {
            throw new IllegalStateException();
        }
        hub.addMessageListener(this);
        this.listener = callback;
        this.topics = topics;
    }

    @Override
    public synchronized void subscribe(Set<String> topics, ReceiveCallback callback) {
        if (topics == null || callback == null || containsNull(topics)) {
            throw new NullPointerException();
        }
        if (listener != null || closed) {
            throw new IllegalStateException();
        }
        hub.addMessageListener(this);
        this.listener = callback;
        this.topics = topics;
    }

    @Override
    public synchronized void start() {
        if (!closed) {
            closed = true;
            listener = null;
            topics = Collections.emptySet();
            hub.removeMessageListener(this);
        }
    }

    @Override
    public void stop() {
        paused = true;
    }

    @Override
    public void release() {
        paused = false;
    }

    private boolean containsNull(Set<String> s) {
        for (String t : s) {
            if (t == null) {
                return true;
            }
        }
        return false;
    }
}
